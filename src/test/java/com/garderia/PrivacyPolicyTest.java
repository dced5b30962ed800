/*
 * Opens the policy screen and checks its WebView: JavaScript on, the asset page loaded, and a page
 * that contains the policy text. It then calls the WebViewClient directly, as the WebView would.
 * Web links stay in the view, other schemes go to an ACTION_VIEW activity only when one can handle
 * them, and load errors show as a toast.
 */
package com.garderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garderia.Activities.WebActivity;
import com.garderia.utils.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void showsThePolicyKeepsWebLinksAndHandsOthersToTheSystem() throws Exception {
        WebActivity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class));
        // The screen hides its action bar.
        assertFalse(screen.getSupportActionBar().isShowing());
        WebView web = (WebView) screen.findViewById(R.id.wvPrivacyPolicy);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(AppData.privacyPolicyUrl, shadowOf(web).getLastLoadedUrl());
        // Removing the asset prefix leaves the relative name, so the same page can be opened
        // through AssetManager.
        String asset = AppData.privacyPolicyUrl.replace("file:///android_asset/", "");
        try (InputStream page = screen.getAssets().open(asset)) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Privacy Policy"));
        }

        WebViewClient client = shadowOf(web).getWebViewClient();
        // false lets the WebView load the link itself, and no activity is started for it.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/terms"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A non-web scheme is claimed with true and handed to the system as ACTION_VIEW on the
        // same string.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:privacy@example.org"));
        Intent mail = Screens.next(screen);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:privacy@example.org", mail.getDataString());
        // With activity checking on, an intent that no registered activity handles can no longer
        // start. The client still claims the link but starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:privacy@example.org"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The error description is shown as given, as the toast text.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://example.org");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
