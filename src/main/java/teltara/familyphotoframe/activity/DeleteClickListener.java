/*
 * Handles a click on a view for one adapter position by asking for confirmation in an alert
 * dialog; YES goes to DeleteConfirmListener and NO to DeleteCancelListener, and both get this
 * listener so they can reach the adapter and position.
 */
package teltara.familyphotoframe.activity;

import android.app.AlertDialog;
import android.view.View;

import teltara.familyphotoframe.R;

class DeleteClickListener implements View.OnClickListener {
    final ImageAdapter owner;
    final int position;

    DeleteClickListener(ImageAdapter imageAdapter, int i) {
        owner = imageAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setTitle("Confirm Delete...");
        builder.setMessage("Are you sure you want delete this?");
        builder.setIcon(R.drawable.delete);
        builder.setPositiveButton("YES", new DeleteConfirmListener(this));
        builder.setNegativeButton("NO", new DeleteCancelListener(this));
        builder.show();
    }
}
