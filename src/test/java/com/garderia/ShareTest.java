/*
 * Starts the share screen as the editor leaves it and covers its buttons. install() registers an
 * app that can receive image shares, because a share button otherwise takes the not-installed
 * path. Each test reads the intents the screen starts, the toasts it shows and the rating dialog
 * that opens with the screen.
 */
package com.garderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.share.widget.ShareButton;
import com.garderia.Activities.ImageEditingActivity;
import com.garderia.Activities.MainActivity;
import com.garderia.Activities.ShareActivity;
import com.garderia.utils.AppData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private ShareActivity share;

    @Before
    public void setUp() throws Exception {
        // What the editor's save leaves behind.
        ImageEditingActivity.editedBitmap = Screens.photo(60, 40, Color.RED);
        // The file goes to a temporary folder, not FOLDER, so the share tests never touch My
        // Creations.
        ImageEditingActivity.savedImagePath = Screens.write(temp.newFile("saved.jpg"), ImageEditingActivity.editedBitmap).getPath();
        share = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class));
    }

    static void install(String packageName) {
        // The activity name is made up; only its package and the filter added below matter when
        // packages are queried.
        ComponentName activity = new ComponentName(packageName, packageName + ".Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void sharesToWhatsAppAndInstagramAndGoesHome() throws Exception {
        // The screen shows the saved path as text.
        assertEquals(ImageEditingActivity.savedImagePath, ((TextView) share.findViewById(R.id.ic_path)).getText().toString());
        install("com.whatsapp");
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent chooser = Screens.next(share);
        // The first share goes through a chooser that wraps the targeted intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent whatsapp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The stream is Uri.parse of the bare path, with no file scheme. The iv_instagram share
        // below adds one.
        assertEquals(Uri.parse(ImageEditingActivity.savedImagePath), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share text joins appTitle, the fixed " Create By : " and createdBy.
        assertEquals(AppData.appTitle + " Create By : " + AppData.createdBy, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        // No install is needed here; the screen starts the intent directly with its package set.
        share.findViewById(R.id.iv_instagram).performClick();
        Intent instagram = Screens.next(share);
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("file://" + ImageEditingActivity.savedImagePath, instagram.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        share.findViewById(R.id.home).performClick();
        Intent home = Screens.next(share);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home clears the task and starts MainActivity in a new one, and the share screen
        // finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());

        // Closing this screen's ad, held in interstitialAd, starts home again. filterEquals
        // compares action, data, component and categories, not extras.
        Screens.closeAd(share, "interstitialAd");
        assertTrue(home.filterEquals(Screens.next(share)));
    }

    @Test
    public void facebookGetsTheSavedPhotoAndMissingAppsAreSaid() {
        // With nothing installed, the share is replaced by this toast.
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        ShareButton button = (ShareButton) share.findViewById(R.id.fb_share_button);
        final boolean[] clicked = {false};
        // A stub listener records the click instead of running the SDK's own share flow.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        share.findViewById(R.id.iv_facebook).performClick();
        // The missing app gives its own toast, and the ShareButton is never clicked.
        assertEquals("Facebook is not install", ShadowToast.getTextOfLatestToast());
        assertFalse(clicked[0]);

        install("com.facebook.katana");
        share.findViewById(R.id.iv_facebook).performClick();
        assertTrue(clicked[0]);
        // After install the click reaches the ShareButton, whose first photo is the 60-wide edited
        // bitmap.
        assertEquals(60, button.getShareContent().getPhotos().get(0).getBitmap().getWidth());

        share.findViewById(R.id.ic_back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void ratingDialogHandsTheFeedbackOn() {
        // The rating dialog is already showing after setUp, with its stars at 3.
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        assertEquals(3.0f, ((RatingBar) rating.findViewById(R.id.rating_stars)).getRating(), 0);
        ((EditText) rating.findViewById(R.id.rating_feedback)).setText("Lovely frames");
        // The positive button dismisses the dialog once the looper is idled. It also logs
        // "Feedback:" plus the text under the ShareActivity tag.
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rating.isShowing());
        boolean logged = false;
        // The OR keeps logged true once any entry matches, whatever else is logged under the tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareActivity")) {
            logged |= item.msg.equals("Feedback:Lovely frames");
        }
        assertTrue(logged);
    }
}
