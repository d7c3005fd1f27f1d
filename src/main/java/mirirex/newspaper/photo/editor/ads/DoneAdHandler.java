/*
 * Interstitial handler that calls openFinal() on its activity when the ad closes or none is
 * loaded; the activity must implement FinishListener or the cast fails.
 */
package mirirex.newspaper.photo.editor.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;

public class DoneAdHandler extends InterstitialAdHandler {

    public interface FinishListener {
        void openFinal();
    }

    public DoneAdHandler(Activity activity, AdRequest adRequest) {
        super(activity, adRequest);
    }

    @Override
    public void onAdClosed() {
        ((FinishListener) activity).openFinal();
    }
}
