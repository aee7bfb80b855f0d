/*
 * Shows ShareActivity's rate dialog when run, but skips it once the activity is finishing.
 */
package teltara.familyphotoframe.activity;

class ShareRefreshRunnable implements Runnable {

    final ShareActivity activity;

    ShareRefreshRunnable(ShareActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        if(!activity.isFinishing())
            activity.showRateDialog();
    }
}
