/*
 * Neutral Cancel handler for the share dialog; its empty body means the click only closes the
 * dialog, as AlertDialog buttons do by default.
 */
package teltara.familyphotoframe.activity;

import android.content.DialogInterface;

class ShareCancelClickListener implements DialogInterface.OnClickListener {

    final ShareOptionsClickListener holder;

    ShareCancelClickListener(ShareOptionsClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
