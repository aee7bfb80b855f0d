package teltara.familyphotoframe.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Routes AdMob callbacks to the activity; only a() does anything.
 */
class FrameEditAdListener extends AdListener {
    final FrameEditActivity activity;

    FrameEditAdListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // a() requests a new AdMob ad.
        activity.loadAdmobAd();
    }

    @Override
    public void e() {

    }

    @Override
    public void d() {

    }
}
