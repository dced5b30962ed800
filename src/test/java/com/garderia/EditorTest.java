/*
 * Starts the editor on a 100x100 white photo, picks the first frame and saves. It then checks that
 * the share screen opens and that the saved file holds the framed photo. tearDown empties the save
 * folder so the file does not reach tests that list that folder.
 */
package com.garderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.GridView;

import com.garderia.Activities.ImageEditingActivity;
import com.garderia.Activities.MainActivity;
import com.garderia.Activities.ShareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @After
    public void tearDown() {
        Screens.clearFolder();
    }

    @Test
    public void framedPhotoIsSavedAndShared() throws Exception {
        // Cleared first as well, in case an earlier run left files behind.
        Screens.clearFolder();
        MainActivity.bitmap = Screens.photo(100, 100, Color.WHITE);
        ImageEditingActivity editor = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ImageEditingActivity.class));
        GridView frames = (GridView) editor.findViewById(R.id.frames);
        // The frame grid offers exactly four frames.
        assertEquals(4, frames.getAdapter().getCount());

        // The row view is built through the adapter because the grid has no laid-out children to
        // click.
        frames.performItemClick(frames.getAdapter().getView(0, null, frames), 0, 0);
        editor.findViewById(R.id.save).performClick();

        Intent share = Screens.next(editor);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The editor publishes the saved path in a static field, which the share screen also
        // reads.
        File saved = new File(ImageEditingActivity.savedImagePath);
        assertEquals(Screens.FOLDER, saved.getParentFile());
        Bitmap pixels = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(100, pixels.getWidth());
        // Pixel (2,2) sits in the frame border and must be red. Pixel (50,50) is the middle of the
        // photo and must stay near white in green and blue.
        int border = pixels.getPixel(2, 2), inside = pixels.getPixel(50, 50);
        assertTrue("the red frame is in the photo", Color.red(border) > 200 && Color.green(border) < 100);
        assertTrue("the photo shows inside the frame", Color.green(inside) > 240 && Color.blue(inside) > 240);
    }
}
