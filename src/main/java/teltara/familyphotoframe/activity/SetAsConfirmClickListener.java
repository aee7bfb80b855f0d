/*
 * Positive-button handler for the set-as confirmation. It passes an empty first argument and the
 * image path at the holder's position to the adapter's setWallpaper, then refreshes the adapter.
 */
package teltara.familyphotoframe.activity;

import android.content.DialogInterface;

class SetAsConfirmClickListener implements DialogInterface.OnClickListener {

    final SetAsClickListener holder;

    SetAsConfirmClickListener(SetAsClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.adapter.setWallpaper("", holder.adapter.paths.get(holder.position));
        holder.adapter.notifyDataSetChanged();
    }
}
