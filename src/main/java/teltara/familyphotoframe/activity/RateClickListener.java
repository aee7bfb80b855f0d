/*
 * On a click, opens the store page through shareActivity, raises the static
 * ShareActivity.dialogCount and saves it as "dialog_count", saves "isRated" as true, and then
 * dismisses the dialog it was built with.
 */
package teltara.familyphotoframe.activity;

import android.app.Dialog;
import android.view.View;

import teltara.familyphotoframe.AppUtils;

// Rate Now code

class RateClickListener implements View.OnClickListener {

    final Dialog dialog;
    final ShareActivity shareActivity;
    RateClickListener(ShareActivity activity, Dialog dialog){
        shareActivity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        shareActivity.openPlayStore();
        ShareActivity.dialogCount++;
        AppUtils.saveIntPreference(shareActivity, "dialog_count", ShareActivity.dialogCount);
        AppUtils.saveBooleanPreference(shareActivity, "isRated", true);
        dialog.dismiss();
    }
}
