package teltara.familyphotoframe.splashappdevelopers.Activitiess;

/**
 * AdCallbackAdapter - AdMob callback for Splash_Activity1. a() loads a new
 * ad; d() and e() do nothing.
 */
class AdCallbackAdapter extends com.google.android.gms.ads.b_2 {

    final Splash_Activity1 activity;

    AdCallbackAdapter(Splash_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Only loadAdMobAd is called here; no other activity state changes on a().
        activity.loadAdMobAd();
    }

    @Override
    public void d() {
        // No-op
    }

    @Override
    public void e() {
        // No-op
    }
}
