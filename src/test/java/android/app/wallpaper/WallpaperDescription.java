/*
 * Stand-in for a class of Android 16 that Robolectric 4.18.1's ShadowWallpaperManager names in
 * its method signatures. Android 15 (the SDK that the tests run on) lacks it, so WallpaperManager
 * fails to load without it; nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
