/*
 * Handles a tap on a grid item by building a path from AppUtils.currentName followed by the tapped
 * position, storing it in the shared AppUtils.currentPath, then asking the activity to show its
 * frame fragment.
 */
package teltara.familyphotoframe.activity;

import android.view.View;
import android.widget.AdapterView;

import teltara.familyphotoframe.AppUtils;

class FrameEditAssetClickListener implements AdapterView.OnItemClickListener {
    final FrameEditActivity activity;

    FrameEditAssetClickListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.currentPath = AppUtils.currentName + position;
        activity.showFrameFragment();
    }
}
