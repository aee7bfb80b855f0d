/*
 * Dialog button handler that calls checkStoragePermissions again only for the positive button;
 * negative and neutral presses do nothing.
 */
package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.content.DialogInterface;

/**
 * Dialog click listener.
 * The positive button re-invokes checkStoragePermissions().
 */
class PermissionDialogListener implements DialogInterface.OnClickListener {

    final Splash_Activity1 activity;

    PermissionDialogListener(Splash_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The returned boolean is dropped, so what happens next depends only on
            // checkStoragePermissions itself.
            activity.checkStoragePermissions();
        }
    }
}
