// Stand-in for AdMob's com.google.android.gms.ads.AdListener: the callbacks the app overrides.
package com.google.android.gms.ads;

/**
 * Every callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
