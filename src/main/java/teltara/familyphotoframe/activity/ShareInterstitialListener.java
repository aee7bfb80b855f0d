/*
 * Receives interstitial ad events from the com.facebook.ads SDK. All six callbacks here have empty
 * bodies, so every event is ignored, and the stored ShareActivity is never read.
 */
package teltara.familyphotoframe.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class ShareInterstitialListener implements InterstitialAdListener {
    final ShareActivity shareActivity;
    ShareInterstitialListener(ShareActivity activity) {
        shareActivity = activity;

    }

    @Override
    public void onInterstitialDisplayed(Ad ad)
    {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
