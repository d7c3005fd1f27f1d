/*
 * Interstitial handler that calls onSaveImage() on its activity when the ad closes or none is
 * loaded; the activity must implement SaveListener.
 */
package mirirex.newspaper.photo.editor.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;

public class SaveAdHandler extends InterstitialAdHandler {

    public interface SaveListener {
        void onSaveImage();
    }

    public SaveAdHandler(Activity activity, AdRequest adRequest) {
        super(activity, adRequest);
    }

    @Override
    public void onAdClosed() {
        ((SaveListener) activity).onSaveImage();
    }
}
