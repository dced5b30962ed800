package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

/**
 * Stand-in for the Facebook SDK's share dialog (a sign-in service, not rebuilt): it keeps the
 * callback it is handed and shares nothing, so the callback is never called.
 */
public class ShareDialog {
    private CallbackManager callbackManager;
    private FacebookCallback<?> callback;

    /**
     * The activity is ignored; the SDK's dialog is shown from it.
     */
    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<?> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }
}
