package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.content.Intent;
import android.view.View;

/**
 * "No" in the exit dialog: closes the dialog and goes back into the app at Splash_Activity1.
 */
class RestartClickListener implements View.OnClickListener {

    final BackActivity activity;

    RestartClickListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.startActivity(new Intent(activity, Splash_Activity1.class));
        activity.finish();
    }
}
