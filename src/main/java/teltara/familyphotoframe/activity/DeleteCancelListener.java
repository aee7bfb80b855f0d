/*
 * Dismisses the delete confirmation dialog when its NO button is pressed, leaving the image file
 * and the adapter's list untouched.
 */
package teltara.familyphotoframe.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteCancelListener(DeleteClickListener deleteClickListener) {
        parent = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
