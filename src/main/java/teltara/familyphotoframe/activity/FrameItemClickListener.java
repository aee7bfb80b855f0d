/*
 * Click handler for the frame preview strip in TreeFrameActivity: it records the chosen frame in
 * AppUtils.currentPath and opens the image picker.
 */
package teltara.familyphotoframe.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.multiselect.ImagePickerActivity;

class FrameItemClickListener implements AdapterView.OnItemClickListener {
    final TreeFrameActivity activity;

    FrameItemClickListener(TreeFrameActivity treeFrameActivity) {
        this.activity = treeFrameActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // The position is appended to the folder name. For example, "treepreview4" with position 2
        // gives "treepreview42".
        AppUtils.currentPath = AppUtils.currentName + position;
        this.activity.startActivity(new Intent(this.activity, ImagePickerActivity.class));
    }
}
