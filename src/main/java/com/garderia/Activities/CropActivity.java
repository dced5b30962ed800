/*
 * Lets the user crop MainActivity.bitmap to a fixed or free aspect ratio and passes the crop on to
 * ImageEditingActivity. onCreate starts loading an interstitial and a banner ad, shows the bitmap
 * in the CropImageView locked to 1:1, and binds the next button, the back button and the ratio
 * option views. The next button either shows a loaded interstitial, whose close listener then does
 * the hand-off, or does the hand-off at once. Both paths overwrite MainActivity.bitmap with the
 * crop and finish this screen. onClick sets the crop ratio for each option, and updateSelection
 * highlights the chosen option.
 */
package com.garderia.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garderia.R;
import com.garderia.utils.ContextHelper;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropActivity extends Activity implements View.OnClickListener {

    private AdView adView;// Banner Ad
    private InterstitialAd interstitial;// Interstitial Ad Object

    CropImageView cropImageView;
    ContextHelper helper;
    TextView orgSizeText,
            squareSizeText, customSizeText,
            size4_5Text, size5_6Text, size16_9Text, size4_3Text;
    RelativeLayout nextButton, backButton;

    LinearLayout btnCropOriginal, btnCropSquare, btnCrop4_5, btnCrop5_6, btnCrop4_3,
            btnCropCustom, btnCrop16_9;

    /**
     * Builds a new request on each call. The interstitial is shown only once isLoaded reports true
     * in the next button's handler, so until loading ends the next button skips the ad.
     */
    private void loadAd() {
        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder()

                // Add a test device to show Test Ads
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        // Load ads into Interstitial Ads
        interstitial.loadAd(adRequest);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdfactivity_crop);

        // Prepare the Interstitial Ad
        interstitial = new InterstitialAd(this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.admob_interstitial));

        // The close listener repeats the else branch of the next button's handler. Both must write
        // the crop before starting the editor, because ImageEditingActivity reads
        // MainActivity.bitmap in its onCreate.
        interstitial.setAdListener(new AdListener() {
            public void a() {
            }

            public void onAdClosed() {

                // The picked photo in MainActivity.bitmap is replaced here by the crop, so the
                // uncropped photo is no longer held there once the editor opens.
                MainActivity.bitmap = cropImageView.getCroppedImage();
                startActivity(new Intent(CropActivity.this, ImageEditingActivity.class));
                // Finishing removes the crop screen from the back stack, so Back from the editor
                // does not return here.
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
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        // The view starts locked to 1:1, the same ratio the Square option sets. updateSelection is
        // not called here, so no option is highlighted at first.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(1, 1);
        this.helper = new ContextHelper(getApplicationContext());

        // MainActivity starts this screen only after its decoded bitmap is non-null, so the view
        // receives a picture here.
        this.cropImageView.setImageBitmap(MainActivity.bitmap);

        this.nextButton = (RelativeLayout) findViewById(R.id.next_main);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Show the interstitial first if ready; the cropped image is passed on when it closes
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    MainActivity.bitmap = CropActivity.this.cropImageView.getCroppedImage();
                    CropActivity.this.startActivity(new Intent(CropActivity.this, ImageEditingActivity.class));
                    CropActivity.this.finish();
                }
            }
        });

        this.backButton = (RelativeLayout) findViewById(R.id.back_main);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Routes through onBackPressed, so this button and the system Back key behave the
                // same, and MainActivity.bitmap keeps the uncropped photo.
                CropActivity.this.onBackPressed();
            }
        });

        this.orgSizeText = (TextView) findViewById(R.id.org_size);
        this.squareSizeText = (TextView) findViewById(R.id.square_size);
        this.customSizeText = (TextView) findViewById(R.id.custom_size);
        this.size4_5Text = (TextView) findViewById(R.id.size_4_5);
        this.size5_6Text = (TextView) findViewById(R.id.size_5_6);
        this.size16_9Text = (TextView) findViewById(R.id.size_16_9);
        this.size4_3Text = (TextView) findViewById(R.id.size4_3);

        this.btnCropOriginal = (LinearLayout) findViewById(R.id.btnCropOriginal);
        this.btnCropSquare = (LinearLayout) findViewById(R.id.btnCropSquare);
        this.btnCrop4_5 = (LinearLayout) findViewById(R.id.btnCrop4_5);
        this.btnCrop5_6 = (LinearLayout) findViewById(R.id.btnCrop5_6);
        this.btnCrop4_3 = (LinearLayout) findViewById(R.id.btnCrop4_3);
        this.btnCropCustom = (LinearLayout) findViewById(R.id.btnCropCustom);
        this.btnCrop16_9 = (LinearLayout) findViewById(R.id.btnCrop16_9);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * First resets all seven options to a transparent background and crop_op_text color, then
     * paints only the option whose id matches. For example, btnCrop4_3 leaves six options plain
     * and gives btnCrop4_3 the crop_op_bg background with white text. An id that matches none of
     * the cases leaves every option plain.
     */
    private void updateSelection(int id) {
        this.btnCropOriginal.setBackgroundColor(Color.TRANSPARENT);
        this.btnCropSquare.setBackgroundColor(Color.TRANSPARENT);
        this.btnCrop4_5.setBackgroundColor(Color.TRANSPARENT);
        this.btnCrop5_6.setBackgroundColor(Color.TRANSPARENT);
        this.btnCrop4_3.setBackgroundColor(Color.TRANSPARENT);
        this.btnCrop16_9.setBackgroundColor(Color.TRANSPARENT);
        this.btnCropCustom.setBackgroundColor(Color.TRANSPARENT);
        this.orgSizeText.setTextColor(getResources().getColor(R.color.crop_op_text));
        this.squareSizeText.setTextColor(getResources().getColor(R.color.crop_op_text));
        this.customSizeText.setTextColor(getResources().getColor(R.color.crop_op_text));
        this.size4_5Text.setTextColor(getResources().getColor(R.color.crop_op_text));
        this.size5_6Text.setTextColor(getResources().getColor(R.color.crop_op_text));
        this.size16_9Text.setTextColor(getResources().getColor(R.color.crop_op_text));
        this.size4_3Text.setTextColor(getResources().getColor(R.color.crop_op_text));

        switch (id) {
            case R.id.btnCropOriginal:
                this.btnCropOriginal.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                this.orgSizeText.setTextColor(Color.WHITE);
                return;
            case R.id.btnCropSquare:
                this.btnCropSquare.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                this.squareSizeText.setTextColor(Color.WHITE);
                return;
            case R.id.btnCrop4_5:
                this.btnCrop4_5.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                this.size4_5Text.setTextColor(Color.WHITE);
                return;
            case R.id.btnCrop5_6:
                this.btnCrop5_6.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                this.size5_6Text.setTextColor(Color.WHITE);
                return;
            case R.id.btnCrop4_3:
                this.btnCrop4_3.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                this.size4_3Text.setTextColor(Color.WHITE);
                return;
            case R.id.btnCrop16_9:
                this.btnCrop16_9.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                this.size16_9Text.setTextColor(Color.WHITE);
                return;
            case R.id.btnCropCustom:
                this.btnCropCustom.setBackgroundColor(getResources().getColor(R.color.crop_op_bg));
                this.customSizeText.setTextColor(Color.WHITE);
                return;
        }
    }

    @Override
    public void onClick(View v) {
        // Each ratio option locks the crop window to a width-to-height ratio and then moves the
        // highlight to that option, so the view state and the highlighted option change together.
        switch (v.getId()) {
            case R.id.btnCropOriginal:
                this.cropImageView.setFixedAspectRatio(true);
                // Uses the bitmap's own size as the ratio, so a 3000 by 2000 photo gives a 3:2
                // crop window. MainActivity.bitmap must be non-null here.
                this.cropImageView.setAspectRatio(MainActivity.bitmap.getWidth(), MainActivity.bitmap.getHeight());
                updateSelection(R.id.btnCropOriginal);
                return;
            case R.id.btnCropSquare:
                this.cropImageView.setFixedAspectRatio(true);
                this.cropImageView.setAspectRatio(1, 1);
                updateSelection(R.id.btnCropSquare);
                return;
            case R.id.btnCrop4_5:
                this.cropImageView.setFixedAspectRatio(true);
                this.cropImageView.setAspectRatio(4, 5);
                updateSelection(R.id.btnCrop4_5);
                return;
            case R.id.btnCrop5_6:
                this.cropImageView.setFixedAspectRatio(true);
                this.cropImageView.setAspectRatio(5, 6);
                updateSelection(R.id.btnCrop5_6);
                return;
            case R.id.btnCrop4_3:
                this.cropImageView.setFixedAspectRatio(true);
                this.cropImageView.setAspectRatio(4, 3);
                updateSelection(R.id.btnCrop4_3);
                return;
            case R.id.btnCrop16_9:
                this.cropImageView.setFixedAspectRatio(true);
                this.cropImageView.setAspectRatio(16, 9);
                updateSelection(R.id.btnCrop16_9);
                return;
            case R.id.btnCropCustom:
                // Unlocking lets the user drag the crop window to any shape. No new ratio is set
                // here.
                this.cropImageView.setFixedAspectRatio(false);
                updateSelection(R.id.btnCropCustom);
            // The custom case falls through to default, which only returns.
            default:
                return;
        }

    }
}
