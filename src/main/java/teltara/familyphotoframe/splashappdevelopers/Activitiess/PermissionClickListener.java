package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.os.Build;
import android.view.View;

/**
 * Click listener that opens the next screen.
 * On devices running Android 6.0 or above, first verifies that the
 * permissions have been granted before proceeding.
 */
class PermissionClickListener implements View.OnClickListener {

    final Splash_Activity1 activity;

    PermissionClickListener(Splash_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Below API 23 permissions are granted at install, so the check is skipped. Otherwise the
        // screen opens only when checkStoragePermissions returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkStoragePermissions()) {
            activity.openNextScreen();
        }
    }
}
