package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import teltara.familyphotoframe.common.network.ApiClient.ApiResponseListener;

/**
 * ExitResponseCallback - On success stores the raw JSON under "exit_json", marks the apps as
 * loaded, starts a new cache window and shows the list.
 */
class ExitResponseCallback implements ApiResponseListener {

    final ExitRequestTask task;

    ExitResponseCallback(ExitRequestTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, String responseBody) {
        task.activity.appsLoaded = true;
        task.activity.prefs.putString("exit_json", responseBody);
        task.activity.saveExitTime();
        task.activity.checkExitTime();
    }

    @Override
    public void onFailure(int statusCode, String responseBody) {
        // Failure is ignored
    }
}
