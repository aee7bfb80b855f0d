/*
 * Carries out a confirmed delete: removes the file at the stored position if it exists, drops that
 * entry from the adapter's paths, refreshes the list, and shows a toast once no paths remain.
 */
package teltara.familyphotoframe.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteConfirmListener(DeleteClickListener deleteClickListener) {
        parent = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        File file = new File(parent.owner.paths.get(parent.position));
        if (file.exists()) {
            file.delete();
        }
        parent.owner.paths.remove(parent.position);
        parent.owner.notifyDataSetChanged();
        if (parent.owner.paths.size() == 0) {
            Toast.makeText(parent.owner.activity, "No Image Found..", Toast.LENGTH_LONG).show();
        }
    }
}
