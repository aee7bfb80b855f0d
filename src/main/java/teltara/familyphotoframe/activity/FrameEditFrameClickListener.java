/*
 * Click handler given to each new sticker; it reaches the activity through its creating listener
 * and un-hides the controls of currentStickerView, not necessarily the tapped view.
 */
package teltara.familyphotoframe.activity;

import android.view.View;

class FrameEditFrameClickListener implements View.OnClickListener {
    private final FrameEditAssetLoadClickListener parent;

    FrameEditFrameClickListener(FrameEditAssetLoadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.currentStickerView.setControlItemsHidden(false);
    }
}
