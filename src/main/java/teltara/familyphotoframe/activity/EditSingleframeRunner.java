/*
 * Runnable that, when run, calls showFacebookAd on the EditSingleframe activity it was built with.
 */
package teltara.familyphotoframe.activity;

class EditSingleframeRunner implements Runnable {
    final EditSingleframe activity;

    EditSingleframeRunner(EditSingleframe activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.showFacebookAd();
    }
}
