/*
 * Shows saved creations from the shared static list CreationFiles.files in a grid. Every onResume
 * runs setupList, which rescans the folder when read permission is held, switches between the
 * empty-state image and the grid, orders the list newest first and attaches a new GalleryAdapter.
 * Without the permission, it requests it with code 5, and onRequestPermissionsResult rescans on a
 * grant. permissionDenied stops further requests after a refusal. Back shows a loaded interstitial
 * whose close finishes the screen, or finishes at once.
 */
package com.garderia.Activities;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garderia.R;
import com.garderia.gallery.GalleryAdapter;
import com.garderia.utils.CreationFiles;

import java.io.File;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity {
    private ImageView backButton;
    private GalleryAdapter adapter;
    private GridView gridView;
    private ImageView noCreationImage;
    private AdView adView;// Banner Ad
    private InterstitialAd interstitial;// Interstitial Ad Object
    /**
     * Set once a request is refused while the permission is still missing. After that,
     * loadCreationsIfPermitted returns without asking again for the life of this instance.
     */
    private boolean permissionDenied;

    private void loadAd() {
        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder()

                // Add a test device to show Test Ads
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        // Load ads into Interstitial Ads
        interstitial.loadAd(adRequest);

    }

    private void setupList() {
        this.noCreationImage = ((ImageView) findViewById(R.id.novideoimg));
        this.gridView = ((GridView) findViewById(R.id.lstList));
        // When permission is missing nothing is rescanned, so the checks below use whatever the
        // shared list already held.
        loadCreationsIfPermitted();
        if (CreationFiles.files.size() <= 0) {
            this.noCreationImage.setVisibility(View.VISIBLE);
            this.gridView.setVisibility(View.GONE);
        } else {
            this.noCreationImage.setVisibility(View.GONE);
            this.gridView.setVisibility(View.VISIBLE);
        }
        this.backButton = ((ImageView) findViewById(R.id.back));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyCreationActivity.this.finish();
            }
        });

        // Newest entries first
        Collections.sort(CreationFiles.files);
        // Ascending natural order, then reversed, gives descending order. Because
        // ImageEditingActivity names files by timestamps of equal length, this puts the latest
        // save first.
        Collections.reverse(CreationFiles.files);
        this.adapter = new GalleryAdapter(this, CreationFiles.files);
        this.gridView.setAdapter(this.adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdgactivity_my_creation);

        // Prepare the Interstitial Ad
        interstitial = new InterstitialAd(MyCreationActivity.this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.admob_interstitial));

        interstitial.setAdListener(new AdListener() {
            public void a() {
            }

            public void onAdClosed() {
                finish();
                loadAd();
            }
        });
        // Locate the Banner Ad

        loadAd();
        adView = (AdView) findViewById(R.id.adView);

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Banner Ads
        adView.loadAd(adRequest);

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 5, the one loadCreationsIfPermitted sends, gets past this switch.
        switch (requestCode) {
            default:
                return;
            case 5:
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadCreations();
            return;
        }
        // The flag is set only if the permission is still missing after the refusal.
        if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            permissionDenied = true;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setupList();
    }

    private void loadCreations() {
        // Emptied first, so after the scan the list holds only what listFiles puts back.
        CreationFiles.files.clear();
        // The same folder ImageEditingActivity saves into.
        CreationFiles.listFiles(new File("/mnt/sdcard/" + CreationFiles.folderName + "/"));
    }

    private void loadCreationsIfPermitted() {

        // Below API 23 permissions are granted at install, so the run-time check applies only to
        // newer systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (!permissionDenied) {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
            }
            return;
        }
        loadCreations();
    }

    @Override
    public void onBackPressed() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            finish();
        }
    }
}
