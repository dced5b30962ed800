package com.garderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.garderia.Activities.CnCropfdhfhActivity;
import com.garderia.Activities.IfjyuhgjImageEditingActivity;
import com.garderia.Activities.MsdrtdMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    /** Opens the crop screen on a 200x100 photo, taps the ratio buttons and next. */
    private static void crop(int... buttons) throws Exception {
        MsdrtdMainActivity.bitmap = Screens.photo(200, 100, Color.GREEN);
        CnCropfdhfhActivity crop = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CnCropfdhfhActivity.class));
        for (int button : buttons) {
            crop.findViewById(button).performClick();
        }
        crop.findViewById(R.id.next_main).performClick();
        assertEquals(IfjyuhgjImageEditingActivity.class.getName(), Screens.next(crop).getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    private static void assertCropped(int width, int height) {
        assertEquals(width, MsdrtdMainActivity.bitmap.getWidth());
        assertEquals(height, MsdrtdMainActivity.bitmap.getHeight());
    }

    @Test
    public void ratioButtonsCropToTheirRatioAndMarkTheChoice() throws Exception {
        crop();
        assertCropped(100, 100);
        crop(R.id.btnCrop4_5);
        assertCropped(80, 100);
        crop(R.id.btnCrop16_9);
        assertCropped(178, 100);
        crop(R.id.btnCropOriginal);
        assertCropped(200, 100);

        MsdrtdMainActivity.bitmap = Screens.photo(200, 100, Color.GREEN);
        CnCropfdhfhActivity crop = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CnCropfdhfhActivity.class));
        crop.findViewById(R.id.btnCrop5_6).performClick();
        crop.findViewById(R.id.btnCrop4_3).performClick();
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
        MsdrtdMainActivity.bitmap = Screens.photo(200, 100, Color.GREEN);
        CnCropfdhfhActivity crop = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CnCropfdhfhActivity.class));
        Screens.closeAd(crop, "interstitial");
        assertEquals(IfjyuhgjImageEditingActivity.class.getName(), Screens.next(crop).getComponent().getClassName());
        assertCropped(100, 100);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void customKeepsTheWindowOfTheRatioBefore() throws Exception {
        crop(R.id.btnCrop4_5, R.id.btnCropCustom);
        assertCropped(80, 100);
    }
}
