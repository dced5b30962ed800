/*
 * Static fields that are not final, so code may reassign them and readers see whatever value is
 * current.
 */
package com.garderia.utils;

/**
 * Plain values the screens share: the text sent with a shared photo and the privacy policy page.
 */
public class AppData {
    public static String appTitle = "Garderia Photo Frame";
    public static String createdBy = "Garderia";
    // Shipped with the app in src/main/assets, so the page opens without a network.
    public static String privacyPolicyUrl = "file:///android_asset/privacy_policy.html";
}
