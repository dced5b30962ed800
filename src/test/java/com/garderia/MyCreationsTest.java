/*
 * Drives the My Creations screen over photos written into the editor's save folder. The open()
 * helper grants the storage request and then resumes the screen so it lists the folder. Tests tap
 * grid rows to reach the full-screen dialog, then set a wallpaper, delete or share from it. Photos
 * are 20 pixels high and told apart by width. setUp and tearDown both empty the folder so files
 * never pass between tests.
 */
package com.garderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.garderia.Activities.MyCreationActivity;
import com.garderia.utils.CreationFiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    private ActivityController<MyCreationActivity> controller;
    private MyCreationActivity screen;
    private GridView grid;

    @Before
    public void setUp() {
        Screens.clearFolder();
    }

    @After
    public void tearDown() {
        Screens.clearFolder();
    }

    /** Opens My Creations, and the user allows the storage permission that it asks for. */
    private void open() {
        // setup() runs the screen through create and resume, where it asks for the storage
        // permission that is checked next.
        controller = Robolectric.buildActivity(MyCreationActivity.class).setup();
        screen = controller.get();
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        assertEquals(read, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        // The permission must be granted in the shadow too, or a later permission check on resume
        // still reads it as denied.
        screen.onRequestPermissionsResult(5, new String[]{read}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The folder is read again on resume, so pause and resume make the screen list the files
        // now allowed.
        controller.pause().resume();
        grid = (GridView) screen.findViewById(R.id.lstList);
    }

    private File saved(String name, int width) throws Exception {
        // Height 20 and cyan are fixed; the width is the only mark of which photo a dialog shows.
        return Screens.write(new File(Screens.FOLDER, name), Screens.photo(width, 20, Color.CYAN));
    }

    /** Taps a photo of the grid and answers the full-screen dialog. */
    private Dialog tap(int position) {
        // Idling lets the grid lay out its rows; without it getChildAt returns null.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(position).findViewById(R.id.imgIcon).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void delete(int position, int answer) {
        tap(position).findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
    }

    @Test
    public void listsSavedPhotosNewestFirstOrTheEmptyPicture() throws Exception {
        // The files are written in the order 1000, 3000, 2000 yet expected as 3000, 2000, 1000, so
        // the write order alone does not set the listing order. notes.txt is left out by the
        // extension filter.
        File oldest = saved("1000.jpg", 10), newest = saved("3000.jpg", 30), middle = saved("2000.png", 20);
        saved("notes.txt", 5);
        open();
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath(), oldest.getPath()), CreationFiles.files);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.novideoimg).getVisibility());

        // Once the folder is emptied, a resume alone must swap the grid for the novideoimg
        // picture.
        Screens.clearFolder();
        controller.pause().resume();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappedPhotoShowsAndIsSetAsWallpaperOrDeleted() throws Exception {
        File older = saved("1000.jpg", 10), newer = saved("2000.jpg", 30);
        open();
        // The newest file comes first, so position 1 is the older photo, 10 wide.
        Dialog full = tap(1);
        ImageView shown = (ImageView) full.findViewById(R.id.imgDisplay);
        assertEquals(10, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        full.findViewById(R.id.imgSetAs).performClick();
        // The wallpaper is the photo shown in the dialog, and setting it also closes the dialog.
        assertEquals(10, shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        assertFalse(full.isShowing());

        // Answering no keeps the file. Position 0 is still the newer photo because nothing was
        // deleted yet.
        delete(0, R.id.delete_no);
        assertTrue(newer.exists());
        delete(0, R.id.delete_yes);
        assertFalse(newer.exists());
        // After a yes the grid holds only the remaining photo.
        assertEquals(1, grid.getAdapter().getCount());
        delete(0, R.id.delete_yes);
        assertFalse(older.exists());
        // Deleting the last photo shows this toast.
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recycledRowOpensThePhotoThatItShows() throws Exception {
        saved("1000.jpg", 10);
        saved("2000.jpg", 30);
        open();
        View row = grid.getAdapter().getView(0, null, grid);
        // The row built for position 0 is reused for position 1. Its click must open the photo of
        // position 1, 10 wide, not the photo the row showed first.
        grid.getAdapter().getView(1, row, grid).findViewById(R.id.imgIcon).performClick();
        ImageView shown = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imgDisplay);
        assertEquals(10, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void deniedStorageIsNotAskedAgainAndTheClosedAdLeaves() throws Exception {
        controller = Robolectric.buildActivity(MyCreationActivity.class).setup();
        screen = controller.get();
        // The request object is kept so that assertSame can prove no new request was made after
        // the denial.
        Object asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        assertSame(asked, shadowOf(screen).getLastRequestedPermission());

        // This screen keeps its ad in the field named interstitial, and closing the ad finishes
        // the screen.
        Screens.closeAd(screen, "interstitial");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappedPhotoIsSharedToWhatsApp() throws Exception {
        File photo = saved("1000.jpg", 10);
        open();
        // Registers an app that can receive the share, so the screen does not take its
        // not-installed path.
        ShareTest.install("com.whatsapp");
        tap(0).findViewById(R.id.iv_whatsapp).performClick();
        // The started intent is a chooser, and the share intent travels inside it as EXTRA_INTENT.
        Intent whatsapp = Screens.next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The stream is a file Uri of the tapped photo.
        assertEquals(Uri.fromFile(photo), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
