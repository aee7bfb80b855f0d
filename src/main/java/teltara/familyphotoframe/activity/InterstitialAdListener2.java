package teltara.familyphotoframe.activity;

/**
 * Attached in ShareActivity.createAd. Only a() acts; d() and e() are left empty.
 */
class InterstitialAdListener2 extends com.google.android.gms.ads.b_2 {
    final ShareActivity activity;

    InterstitialAdListener2(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    // reloads the AdMob interstitial
    @Override
    public void a() {
        this.activity.loadAd();
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }
}
