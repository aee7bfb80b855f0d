/*
 * NO handler for the share dialog; its empty body means declining only dismisses the dialog and
 * shares nothing.
 */
package teltara.familyphotoframe.activity;

import android.content.DialogInterface;

class ShareDeclineClickListener implements DialogInterface.OnClickListener {

    final ShareOptionsClickListener holder;

    ShareDeclineClickListener(ShareOptionsClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
