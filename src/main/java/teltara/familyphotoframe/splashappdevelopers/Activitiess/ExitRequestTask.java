package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.common.network.ApiClient;

/**
 * ExitRequestTask - Task that fetches the "exit_36" JSON resource for BackActivity, with the
 * versionCode as a path segment.
 */
class ExitRequestTask implements Runnable {

    final BackActivity activity;

    ExitRequestTask(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiClient.fetch("", "exit_36/" + AppUtils.versionCode, false, new ExitResponseCallback(this));
    }
}
