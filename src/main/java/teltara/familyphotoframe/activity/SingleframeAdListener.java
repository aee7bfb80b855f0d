package teltara.familyphotoframe.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Routes AdMob callbacks to the singleframe; only onAdClosed() does anything.
 */
class SingleframeAdListener extends AdListener {
    final EditSingleframe singleframe;

    SingleframeAdListener(EditSingleframe singleframe) {
        this.singleframe = singleframe;
    }

    /**
     * onAdClosed() asks the activity for a new AdMob ad.
     */
    @Override
    public void onAdClosed() {
        singleframe.loadAdMobAd();
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {

    }
}
