package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt). No ad loads, so
 * neither callback is ever made.
 */
public abstract class AdListener {
    public void a() {
    }

    public void onAdClosed() {
    }
}
