/*
 * Test-only shim: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in a
 * method signature, and SDK 35's android-all lacks it, so WallpaperManager could not load in tests.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
