// Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, missing from android-all 35:
// without it WallpaperManager cannot load in tests.
package android.app.wallpaper;

/**
 * Empty: only the class name has to resolve.
 */
public final class WallpaperDescription {
}
