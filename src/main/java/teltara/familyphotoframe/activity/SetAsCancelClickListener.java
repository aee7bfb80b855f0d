/*
 * Handles the NO button of the wallpaper confirmation dialog that SetAsClickListener builds, which
 * passes itself in as holder.
 */
package teltara.familyphotoframe.activity;

import android.content.DialogInterface;

class SetAsCancelClickListener implements DialogInterface.OnClickListener {

    final SetAsClickListener holder;

    SetAsCancelClickListener(SetAsClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        // Cancels the dialog; nothing else changes.
        dialog.cancel();
    }
}
