package teltara.familyphotoframe.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Routes AdMob callbacks to the activity; only onAdClosed() does anything.
 */
class FrameEditAdListener extends AdListener {
    final FrameEditActivity activity;

    FrameEditAdListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // onAdClosed() requests a new AdMob ad.
        activity.loadAdmobAd();
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {

    }
}
