/*
 * Launches the app's main screen from the launcher intent and drives its three buttons. A picked
 * photo must be decoded into MainActivity.bitmap and open the crop screen, while a cancelled pick
 * opens nothing. The other two buttons open My Creations and the policy page.
 */
package com.garderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.garderia.Activities.CropActivity;
import com.garderia.Activities.MyCreationActivity;
import com.garderia.Activities.MainActivity;
import com.garderia.Activities.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The launcher intent resolves through the manifest, so this returns whatever activity it
     * declares as the launcher. Start uses it as well.
     */
    static MainActivity launch() throws Exception {
        return Screens.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garderia"));
    }

    @Test
    public void pickedPhotoOpensCropAndTheOtherButtonsOpenTheirScreens() throws Exception {
        MainActivity main = launch();
        // A 30x20 blue PNG in a temporary folder stands in for the gallery file that the pick
        // returns.
        File picked = Screens.write(temp.newFile("picked.png"), Screens.photo(30, 20, Color.BLUE));

        main.findViewById(R.id.btn_pick).performClick();
        Intent pick = Screens.next(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled result must start no screen and leave the main screen as it is.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        // The result carries the file as a data Uri, which the main screen decodes before opening
        // the crop screen.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(CropActivity.class.getName(), Screens.next(main).getComponent().getClassName());
        assertEquals(30, MainActivity.bitmap.getWidth());
        // The exact colour is expected because the file was written as lossless PNG.
        assertEquals(Color.BLUE, MainActivity.bitmap.getPixel(5, 5));

        main.findViewById(R.id.btn_creations).performClick();
        assertEquals(MyCreationActivity.class.getName(), Screens.next(main).getComponent().getClassName());
        main.findViewById(R.id.btn_privacy).performClick();
        assertEquals(WebActivity.class.getName(), Screens.next(main).getComponent().getClassName());
    }
}
