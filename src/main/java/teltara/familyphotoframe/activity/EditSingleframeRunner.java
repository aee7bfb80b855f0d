package teltara.familyphotoframe.activity;

/**
 * Task that, when run, shows the Facebook ad on the given EditSingleframe.
 */
class EditSingleframeRunner implements Runnable {
    final EditSingleframe activity;

    EditSingleframeRunner(EditSingleframe EditSingleframe) {
        this.activity = EditSingleframe;
    }

    public void run() {
        this.activity.showFacebookAd();
    }
}
