package teltara.familyphotoframe.splashappdevelopers.Activitiess;

/**
 * Only onAdClosed() acts, showing the AdMob ad through the activity; onAdLoaded() and
 * onAdLeftApplication() do nothing.
 */
class SplashAdListener extends com.google.android.gms.ads.AdListener {

    final Splash_Activity_2 activity;
    SplashAdListener(Splash_Activity_2 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.showAdMobAd();
    }
    @Override
    public void onAdLoaded() {
    }
    @Override
    public void onAdLeftApplication() {
    }
}
