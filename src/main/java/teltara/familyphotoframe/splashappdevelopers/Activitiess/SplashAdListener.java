package teltara.familyphotoframe.splashappdevelopers.Activitiess;

/**
 * Only a() acts, showing the AdMob ad through the activity; d() and e() do nothing.
 */
class SplashAdListener extends com.google.android.gms.ads.b_2 {

    final Splash_Activity_2 activity;
    SplashAdListener(Splash_Activity_2 splash_activity_2) {
        super();
        this.activity = splash_activity_2;
    }

    @Override
    public void a() {
        activity.showAdMobAd();
    }
    @Override
    public void d() {
    }
    @Override
    public void e() {
    }
}
