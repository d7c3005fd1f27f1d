/*
 * Base for the ad handlers. The constructor creates an interstitial, makes the handler its
 * listener and starts loading at once, and subclasses override onAdClosed() with their follow-up
 * action.
 */
package mirirex.newspaper.photo.editor.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// showAd() shows a loaded ad and acts when it closes, or acts at once.
abstract class InterstitialAdHandler extends AdListener {

    Activity activity;
    InterstitialAd interstitialAd;

    InterstitialAdHandler(Activity activity, AdRequest adRequest) {
        this.activity = activity;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd(adRequest);
    }

    public void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // Calling onAdClosed() directly makes the follow-up run even when no ad is shown.
            onAdClosed();
        }
    }
}
