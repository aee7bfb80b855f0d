package teltara.familyphotoframe.splashappdevelopers.Activitiess;

/**
 * AdCallbackAdapter - AdMob callback for Splash_Activity1. onAdClosed() loads a new
 * ad; onAdLoaded() and onAdLeftApplication() do nothing.
 */
class AdCallbackAdapter extends com.google.android.gms.ads.AdListener {

    final Splash_Activity1 activity;

    AdCallbackAdapter(Splash_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Only loadAdMobAd is called here; no other activity state changes on onAdClosed().
        activity.loadAdMobAd();
    }

    @Override
    public void onAdLoaded() {
        // No-op
    }

    @Override
    public void onAdLeftApplication() {
        // No-op
    }
}
