/*
 * Handles Facebook interstitial events for the single-frame editor, acting only when the ad is
 * dismissed; the other callbacks are empty.
 */
package teltara.familyphotoframe.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class SingleframeInterstitialListener implements InterstitialAdListener {
    final EditSingleframe singleframe;

    SingleframeInterstitialListener(EditSingleframe singleframe) {
        this.singleframe = singleframe;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // On dismissal it starts loading the next interstitial, removes any pending adRunnable
        // posts from the editor's handler, and sets adScheduled to true.
        singleframe.facebookAd.loadAd();
        singleframe.handler.removeCallbacks(singleframe.adRunnable);
        singleframe.adScheduled = true;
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
