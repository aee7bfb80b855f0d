package teltara.familyphotoframe.activity;

/**
 * Attached in ShareActivity.createAd. Only onAdClosed() acts; onAdLoaded() and
 * onAdLeftApplication() are left empty.
 */
class ShareAdListener extends com.google.android.gms.ads.AdListener {
    final ShareActivity activity;

    ShareAdListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    // reloads the AdMob interstitial
    @Override
    public void onAdClosed() {
        this.activity.loadAd();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
