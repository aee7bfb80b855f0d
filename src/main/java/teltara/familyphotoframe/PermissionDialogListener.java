/*
 * Handles HomeActivity's rationale dialog: the positive button calls checkStoragePermissions again
 * to re-request whatever is still missing, and any other button does nothing.
 */
package teltara.familyphotoframe;

import android.content.DialogInterface;

class PermissionDialogListener implements DialogInterface.OnClickListener {
	final HomeActivity homeActivity;
	
	PermissionDialogListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				homeActivity.checkStoragePermissions();
				break;
		}
	}

}
