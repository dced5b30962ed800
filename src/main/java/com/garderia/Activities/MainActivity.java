/*
 * onClick routes the three buttons. onActivityResult decodes the picked image into the static
 * bitmap and opens CropActivity, whose crop later replaces that field.
 */
package com.garderia.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.garderia.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher: pick a photo to crop and frame, open My Creations, or read the privacy policy.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Marks the pick request so onActivityResult can tell its result apart from others.
     */
    private static final int PICK_IMAGE = 1;

    // The picked photo, then the cropped one that the editor frames.
    public static Bitmap bitmap;
    // The photo under each frame of the editor's grid.
    public static Bitmap mainBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_pick).setOnClickListener(this);
        findViewById(R.id.btn_creations).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pick:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                return;
            case R.id.btn_creations:
                startActivity(new Intent(this, MyCreationActivity.class));
                return;
            case R.id.btn_privacy:
                startActivity(new Intent(this, WebActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a missing result returns before bitmap is touched,
        // so an earlier photo stays.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream input = getContentResolver().openInputStream(data.getData())) {
            // Decodes at full size. The result is null for data that is not an image, and it
            // replaces any earlier photo either way.
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The crop screen opens only with a decoded photo, which CropActivity relies on when it
        // shows and crops it.
        if (bitmap != null) {
            startActivity(new Intent(this, CropActivity.class));
        }
    }
}
