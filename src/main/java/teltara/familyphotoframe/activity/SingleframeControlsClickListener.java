package teltara.familyphotoframe.activity;

import android.view.View;

import teltara.familyphotoframe.View.FrameImageView;

/**
 * Makes the tapped sticker stickerView and re-shows its control icons.
 */
class SingleframeControlsClickListener implements View.OnClickListener {
    final EditSingleframe singleframe;

    SingleframeControlsClickListener(EditSingleframe singleframe) {
        this.singleframe = singleframe;
    }

    @Override
    public void onClick(View v) {
        // show controlIcons
        singleframe.stickerView = (FrameImageView) v;
        singleframe.stickerView.setControlItemsHidden(false);
    }
}
