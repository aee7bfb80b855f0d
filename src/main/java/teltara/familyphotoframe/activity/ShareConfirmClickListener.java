/*
 * YES handler of the share dialog. It asks the adapter to scan the image file at the chosen
 * position, passing a share text of the form "<appName> Created By : <appPlayStoreUrl>".
 */
package teltara.familyphotoframe.activity;

import android.content.DialogInterface;

import teltara.familyphotoframe.AppUtils;

class ShareConfirmClickListener implements DialogInterface.OnClickListener {

    final ShareOptionsClickListener holder;

    ShareConfirmClickListener(ShareOptionsClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.adapter.scanFile(
                AppUtils.appName + " Created By : "
                        + AppUtils.appPlayStoreUrl,
                holder.adapter.paths.get(holder.position));
    }
}
