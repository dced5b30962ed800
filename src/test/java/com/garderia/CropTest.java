/*
 * Drives the crop screen on the host: each case puts a 200x100 green photo in MainActivity.bitmap,
 * starts CropActivity, clicks ratio buttons and then next. The cropped result is read back from
 * the same static field. crop() also checks that next opens the editor and finishes the crop
 * screen, so each test only asserts sizes.
 */
package com.garderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.garderia.Activities.CropActivity;
import com.garderia.Activities.ImageEditingActivity;
import com.garderia.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    /** Opens the crop screen on a 200x100 photo, taps the ratio buttons and next. */
    private static void crop(int... buttons) throws Exception {
        // The previous crop overwrote this shared field, so every run needs a fresh 200x100 photo.
        MainActivity.bitmap = Screens.photo(200, 100, Color.GREEN);
        CropActivity crop = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CropActivity.class));
        for (int button : buttons) {
            crop.findViewById(button).performClick();
        }
        crop.findViewById(R.id.next_main).performClick();
        assertEquals(ImageEditingActivity.class.getName(), Screens.next(crop).getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    private static void assertCropped(int width, int height) {
        assertEquals(width, MainActivity.bitmap.getWidth());
        assertEquals(height, MainActivity.bitmap.getHeight());
    }

    @Test
    public void ratioButtonsCropToTheirRatioAndMarkTheChoice() throws Exception {
        crop();
        // With no ratio button clicked, the crop is 100x100, a square as tall as the photo.
        assertCropped(100, 100);
        crop(R.id.btnCrop4_5);
        // 4:5 keeps the full height of 100, so the width is 100 * 4 / 5 = 80.
        assertCropped(80, 100);
        crop(R.id.btnCrop16_9);
        // 16:9 gives 100 * 16 / 9 = 177.8, which comes out as 178.
        assertCropped(178, 100);
        crop(R.id.btnCropOriginal);
        assertCropped(200, 100);

        MainActivity.bitmap = Screens.photo(200, 100, Color.GREEN);
        CropActivity crop = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CropActivity.class));
        crop.findViewById(R.id.btnCrop5_6).performClick();
        crop.findViewById(R.id.btnCrop4_3).performClick();
        // A selected option gets the crop_op_bg background and a white label. The option selected
        // before it goes back to colour 0 and the crop_op_text label colour.
        int selected = crop.getResources().getColor(R.color.crop_op_bg);
        assertEquals(selected, ((ColorDrawable) crop.findViewById(R.id.btnCrop4_3).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) crop.findViewById(R.id.size4_3)).getCurrentTextColor());
        assertEquals(0, ((ColorDrawable) crop.findViewById(R.id.btnCrop5_6).getBackground()).getColor());
        assertEquals(crop.getResources().getColor(R.color.crop_op_text), ((TextView) crop.findViewById(R.id.size_5_6)).getCurrentTextColor());

        crop.findViewById(R.id.back_main).performClick();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void closingTheAdPassesTheCropOn() throws Exception {
        MainActivity.bitmap = Screens.photo(200, 100, Color.GREEN);
        CropActivity crop = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CropActivity.class));
        // Closing the interstitial ad takes the same path as next, with the default square crop.
        Screens.closeAd(crop, "interstitial");
        assertEquals(ImageEditingActivity.class.getName(), Screens.next(crop).getComponent().getClassName());
        assertCropped(100, 100);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void customKeepsTheWindowOfTheRatioBefore() throws Exception {
        // Custom clicked after 4:5 keeps the 4:5 window of 80x100 instead of resetting it.
        crop(R.id.btnCrop4_5, R.id.btnCropCustom);
        assertCropped(80, 100);
    }
}
