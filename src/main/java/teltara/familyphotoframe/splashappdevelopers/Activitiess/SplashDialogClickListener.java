/*
 * Dialog button handler for Splash_Activity_2: the positive button starts the storage permission
 * check, and any other button does nothing here.
 */
package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.content.DialogInterface;

class SplashDialogClickListener implements DialogInterface.OnClickListener {

    final Splash_Activity_2 activity;
    SplashDialogClickListener(Splash_Activity_2 activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                activity.checkStoragePermissions();
        }
    }
}
