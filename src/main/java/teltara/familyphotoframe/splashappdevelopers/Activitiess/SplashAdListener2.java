package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.os.Handler;

/**
 * SplashAdListener2 - AdMob interstitial callback for the splash screen.
 */
class SplashAdListener2 extends com.google.android.gms.ads.b_2 {

    final SplashScreen splashScreen;

    SplashAdListener2(SplashScreen screen) {
        this.splashScreen = screen;
    }

    @Override
    public void a() {
        splashScreen.finish();
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        // Both checks must pass. adLoading is cleared right after openMain, so a repeated d() call
        // cannot open the main screen twice.
        if (splashScreen.interstitialAd.b()) {
            if (splashScreen.adLoading) {
                splashScreen.openMain();
                splashScreen.adLoading = false;
                splashScreen.interstitialAd.c();
            }
        }
    }

    @Override
    public void a(int errorCode) {
        // On failure, wait 3 seconds before running NestedSplashRunnable
        Handler handler = new Handler();
        // The Handler uses the calling thread's Looper and waits 3000 ms. errorCode is not used.
        handler.postDelayed(new NestedSplashRunnable(this), 3000L);
    }

    @Override
    public void e() {
        super.e();
    }
}
