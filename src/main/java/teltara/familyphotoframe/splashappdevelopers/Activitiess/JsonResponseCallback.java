package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import teltara.familyphotoframe.common.network.ApiClient.ApiResponseListener;

/**
 * JsonResponseCallback - Async callback for the splash_36 JSON fetch.
 * On success, stores the raw JSON response into preferences under key
 * "splash1_json", then calls the activity's navigation logic.
 */
class JsonResponseCallback implements ApiResponseListener {

    final FetchJsonTask task;

    JsonResponseCallback(FetchJsonTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, String responseBody) {
        task.activity.appsLoaded = true;
        System.out.println("Response-" + responseBody);
        System.out.println("Code-" + statusCode);
        // The raw body is stored unvalidated. The order is store, then saveSplashTime, then
        // checkTimeAndNavigate.
        task.activity.preferences.putString("splash1_json", responseBody);
        task.activity.saveSplashTime();
        task.activity.checkTimeAndNavigate();
    }

    @Override
    public void onFailure(int statusCode, String responseBody) {
        // Failure is ignored
    }
}
