package android.app.wallpaper;

/**
 * Not app code: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the SDK 35
 * runtime lacks. This empty one lets the shadow load, so that setting a wallpaper runs on the host.
 */
public final class WallpaperDescription {
}
