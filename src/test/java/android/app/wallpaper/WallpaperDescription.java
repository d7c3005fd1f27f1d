package android.app.wallpaper;

// Named by Robolectric's WallpaperManager shadow; without it that shadow fails to load.
public final class WallpaperDescription {
}
