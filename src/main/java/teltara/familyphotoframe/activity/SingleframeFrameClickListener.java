package teltara.familyphotoframe.activity;

import android.view.View;

class SingleframeFrameClickListener implements View.OnClickListener {
    private final SingleframeAssetLoadClickListener parent;

    SingleframeFrameClickListener(SingleframeAssetLoadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Reads stickerView at click time, so it shows the latest sticker's controls, not
        // necessarily v's.
        parent.singleframe.stickerView.setControlItemsHidden(false);
    }
}
