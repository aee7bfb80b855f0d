// Stand-in for Audience Network's com.facebook.ads.InterstitialAdListener.
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    /**
     * Empty by default: not every listener in the app implements it.
     */
    default void onLoggingImpression(Ad ad) {
    }
}
