package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.os.Handler;

/**
 * SplashScreenAdListener - AdMob interstitial callback for the splash screen.
 */
class SplashScreenAdListener extends com.google.android.gms.ads.AdListener {

    final SplashScreen splashScreen;

    SplashScreenAdListener(SplashScreen screen) {
        this.splashScreen = screen;
    }

    @Override
    public void onAdClosed() {
        splashScreen.finish();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdLoaded() {
        // Both checks must pass. adLoading is cleared right after openMain, so a repeated onAdLoaded()
        // call cannot open the main screen twice.
        if (splashScreen.interstitialAd.isLoaded()) {
            if (splashScreen.adLoading) {
                splashScreen.openMain();
                splashScreen.adLoading = false;
                splashScreen.interstitialAd.show();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // On failure, wait 3 seconds before running NestedSplashRunnable
        Handler handler = new Handler();
        // The Handler uses the calling thread's Looper and waits 3000 ms. errorCode is not used.
        handler.postDelayed(new NestedSplashRunnable(this), 3000L);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }
}
