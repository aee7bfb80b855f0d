/*
 * Task for a handler post that, when run, asks the edit activity to show its Facebook
 * interstitial.
 */
package teltara.familyphotoframe.activity;

class FrameEditRunnable implements Runnable {
    final FrameEditActivity activity;

    FrameEditRunnable(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showFacebookInterstitial();
    }
}
