package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.view.View;

/**
 * "Yes" in the exit dialog: closes the dialog and leaves the app, with every screen under this one.
 */
class ExitClickListener implements View.OnClickListener {

    final BackActivity activity;

    ExitClickListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.finishAffinity();
    }
}
