package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.common.network.ApiClient;

/**
 * FetchJsonTask - Task that fetches the "splash_36" JSON
 * resource from the remote server using the versionCode as a path segment.
 */
class FetchJsonTask implements Runnable {

    final Splash_Activity1 activity;

    FetchJsonTask(Splash_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The path is "splash_36/" plus versionCode; for example, versionCode 12 gives
        // "splash_36/12". The result arrives in JsonResponseCallback.
        ApiClient.fetch("", "splash_36/" + AppUtils.versionCode, false, new JsonResponseCallback(this));
    }
}
