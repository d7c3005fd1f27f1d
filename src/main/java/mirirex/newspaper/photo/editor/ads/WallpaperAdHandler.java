/*
 * Interstitial handler that calls onWallpaperSet() on its activity when the ad closes or none is
 * loaded; the activity must implement WallpaperListener.
 */
package mirirex.newspaper.photo.editor.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;

public class WallpaperAdHandler extends InterstitialAdHandler {

    public interface WallpaperListener {
        void onWallpaperSet();
    }

    public WallpaperAdHandler(Activity activity, AdRequest adRequest) {
        super(activity, adRequest);
    }

    @Override
    public void onAdClosed() {
        ((WallpaperListener) activity).onWallpaperSet();
    }
}
