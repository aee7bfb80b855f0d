/*
 * Click handler for the rate dialog's "no thanks" option. It stores isRated as false and
 * dialog_count as 1 in preferences, then cancels the dialog it was given.
 */
package teltara.familyphotoframe.activity;

import android.app.Dialog;
import android.view.View;

import teltara.familyphotoframe.AppUtils;

class NoThanksListener implements View.OnClickListener {
    final ShareActivity activity;
    final Dialog dialog;

    NoThanksListener(ShareActivity shareActivity, Dialog dialog) {
        this.activity = shareActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        AppUtils.saveBooleanPreference(this.activity, "isRated", false);
        AppUtils.saveIntPreference(this.activity, "dialog_count", 1);
        this.dialog.cancel();
    }
}
