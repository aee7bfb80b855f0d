/*
 * On click, re-shows the control items of the activity's currentStickerView, whichever sticker
 * that is, rather than those of the clicked view.
 */
package teltara.familyphotoframe.activity;

import android.view.View;

class FrameEditControlsClickListener implements View.OnClickListener {
    final FrameEditActivity activity;

    FrameEditControlsClickListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentStickerView.setControlItemsHidden(false);
    }
}
