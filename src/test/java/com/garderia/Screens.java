/*
 * Shared test helpers: start an activity from an intent, collect the intent a screen started,
 * close a screen's interstitial ad, and make or save solid-colour photos. FOLDER is the folder
 * that the editor saves into and My Creations lists, and clearFolder resets it between tests.
 */
package com.garderia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.garderia.utils.CreationFiles;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/** Moves between screens the way Android does, and makes the photos the tests use. */
class Screens {
    /**
     * Built from CreationFiles.folderName, so renaming that folder moves this one with it.
     */
    static final File FOLDER = new File("/mnt/sdcard/" + CreationFiles.folderName);

    /** Starts the activity that the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component; an explicit intent is required, or
        // getComponent() returns null.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent that the activity started last. */
    static Intent next(Activity activity) {
        // Work posted to the main looper runs first, so a screen started from a posted task is
        // queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reading consumes the intent, so a second call with no new start fails the assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** The user closes the interstitial ad that the screen keeps in the named field. */
    static void closeAd(Activity activity, String field) throws Exception {
        // getDeclaredField looks only in the activity's own class, and each screen passes its own
        // field name.
        Field ad = activity.getClass().getDeclaredField(field);
        // The field is private, and the ad listener the screen installed is called directly as
        // though the user closed the ad.
        ad.setAccessible(true);
        ((InterstitialAd) ad.get(activity)).getAdListener().onAdClosed();
    }

    static Bitmap photo(int width, int height, int color) {
        // A solid colour makes single pixel checks possible after cropping, framing or saving.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File write(File file, Bitmap bitmap) throws IOException {
        // Creates missing parent folders, such as FOLDER after clearFolder removed it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a .png name gives PNG. Every other name, .txt included, gets JPEG at quality
            // 100.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Empties the folder that the editor saves into and My Creations lists. */
    static void clearFolder() {
        // listFiles returns null when the folder is missing, so clearing twice is harmless.
        File[] files = FOLDER.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only one level is removed; File.delete fails on a folder that is not empty.
                file.delete();
            }
        }
        // The folder itself goes as well, so each test starts with no folder at all.
        FOLDER.delete();
    }
}
