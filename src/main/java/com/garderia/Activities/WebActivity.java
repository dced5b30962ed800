/*
 * onCreate hides the action bar, enables JavaScript and installs a WebViewClient before loading
 * the policy page. The client keeps web links in the view and hands other schemes to the system.
 * Load errors appear as a toast.
 */
package com.garderia.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garderia.R;
import com.garderia.utils.AppData;

/**
 * Shows the privacy policy page from AppData.privacyPolicyUrl in a WebView.
 */
public class WebActivity extends AppCompatActivity {

    private WebView webView;

    /**
     * Back closes the screen directly and does not step back through WebView history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juyjtactivitty_web);
        // getSupportActionBar returns null under a theme without an action bar, so this line needs
        // a theme that has one.
        getSupportActionBar().hide();
        webView= (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Allows the page's scripts to open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // description is the WebView's own error text, shown unchanged for a short time.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay inside the WebView (false means the WebView loads them
                // itself).
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Any other scheme is handed to the system as an ACTION_VIEW intent, and the
                // WebView does not load it; when no app handles it, nothing opens.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;

            }
        });
        // The client is set first, so links followed from the loaded page already go through
        // shouldOverrideUrlLoading.
        webView.loadUrl(AppData.privacyPolicyUrl);
    }
}
