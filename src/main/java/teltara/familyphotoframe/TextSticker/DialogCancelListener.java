package teltara.familyphotoframe.TextSticker;

import android.content.DialogInterface;

/**
 * Named Class to handle canceling the color picker dialog.
 *
 * @see DialogInterface.OnClickListener
 *
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * Cancel takes no action, so pickingTextColor keeps its current value.
     */
    final TextActivity activity;

    DialogCancelListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
