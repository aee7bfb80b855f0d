package teltara.familyphotoframe.activity;

import android.view.View;

import teltara.familyphotoframe.View.FrameImageView;

class SingleframeFrameClickListener implements View.OnClickListener {
    private final SingleframeAssetLoadClickListener parent;

    SingleframeFrameClickListener(SingleframeAssetLoadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The tapped sticker v becomes stickerView, so its controls show, not the latest one's.
        parent.singleframe.stickerView = (FrameImageView) v;
        parent.singleframe.stickerView.setControlItemsHidden(false);
    }
}
