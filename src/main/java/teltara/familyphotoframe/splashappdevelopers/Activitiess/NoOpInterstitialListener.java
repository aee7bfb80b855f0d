/*
 * Facebook interstitial listener whose six callbacks all have empty bodies, so display, dismissal,
 * errors, loads, clicks and impressions cause no action; the stored activity is never read here.
 */
package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * NoOpInterstitialListener - All Facebook interstitial callbacks are empty.
 */
class NoOpInterstitialListener implements InterstitialAdListener {

    final Splash_Activity1 activity;

    NoOpInterstitialListener(Splash_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    /**
     * Load errors reach this empty method, so a failed ad causes no change here.
     */
    @Override
    public void onError(Ad ad, AdError error) {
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
