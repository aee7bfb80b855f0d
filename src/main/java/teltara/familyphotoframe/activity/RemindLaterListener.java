/*
 * Click handler for the rate dialog's "remind later" option. It sets AppUtils.isPremium to true,
 * stores isRated false and dialog_count 1, then cancels its dialog.
 */
package teltara.familyphotoframe.activity;

import android.app.Dialog;
import android.view.View;

import teltara.familyphotoframe.AppUtils;

class RemindLaterListener implements View.OnClickListener {
    final ShareActivity activity;
    final Dialog dialog;

    RemindLaterListener(ShareActivity shareActivity, Dialog dialog) {
        this.activity = shareActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        AppUtils.isPremium = true;
        AppUtils.saveBooleanPreference(this.activity, "isRated", false);
        AppUtils.saveIntPreference(this.activity, "dialog_count", 1);
        this.dialog.cancel();
    }
}
