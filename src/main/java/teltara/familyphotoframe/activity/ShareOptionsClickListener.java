/*
 * Shows a YES/NO/Cancel confirmation before sharing the gallery image at a fixed adapter position.
 * Each button gets its own listener holding this object, from which it reads the adapter and
 * position.
 */
package teltara.familyphotoframe.activity;

import android.app.AlertDialog;
import android.view.View;

import teltara.familyphotoframe.R;

class ShareOptionsClickListener implements View.OnClickListener {

    final ImageAdapter adapter;
    final int position;

    ShareOptionsClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Share File...");
        builder.setMessage("Do you want to share this file?");
        builder.setIcon(R.drawable.share);
        // Only YES acts; NO and Cancel close the dialog without sharing anything.
        builder.setPositiveButton("YES", new ShareConfirmClickListener(this));
        builder.setNegativeButton("NO", new ShareDeclineClickListener(this));
        builder.setNeutralButton("Cancel", new ShareCancelClickListener(this));
        builder.show();
    }
}
