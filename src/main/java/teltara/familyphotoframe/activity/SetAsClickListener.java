package teltara.familyphotoframe.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before setting the image at position as the wallpaper.
 */
class SetAsClickListener implements View.OnClickListener {

    final ImageAdapter adapter;
    final int position;

    SetAsClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Set As Wallpaper...");
        builder.setMessage("Do you want to set this image as wallpaper?");
        // YES sets the wallpaper; NO only cancels the dialog.
        builder.setPositiveButton("YES", new SetAsConfirmClickListener(this));
        builder.setNegativeButton("NO", new SetAsCancelClickListener(this));
        builder.show();
    }
}
