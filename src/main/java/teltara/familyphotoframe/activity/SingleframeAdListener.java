package teltara.familyphotoframe.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Routes AdMob callbacks to the singleframe; only a() does anything.
 */
class SingleframeAdListener extends AdListener {
    final EditSingleframe singleframe;

    SingleframeAdListener(EditSingleframe singleframe) {
        this.singleframe = singleframe;
    }

    /**
     * a() asks the activity for a new AdMob ad.
     */
    @Override
    public void a() {
        singleframe.loadAdMobAd();
    }

    @Override
    public void e() {

    }

    @Override
    public void d() {

    }
}
