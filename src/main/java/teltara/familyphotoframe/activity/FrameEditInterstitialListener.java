/*
 * Reacts to Facebook interstitial events for the edit activity; only dismissal does any work, and
 * the other callbacks are empty.
 */
package teltara.familyphotoframe.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FrameEditInterstitialListener implements InterstitialAdListener {
    final FrameEditActivity activity;

    FrameEditInterstitialListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // After dismissal it starts loading the next interstitial, removes any still-pending
        // adRunnable posts from the activity's handler, and sets adShown to true.
        activity.facebookInterstitial.loadAd();
        activity.handler.removeCallbacks(activity.adRunnable);
        activity.adShown = true;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
