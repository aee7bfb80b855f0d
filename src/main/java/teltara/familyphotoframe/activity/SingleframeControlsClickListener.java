package teltara.familyphotoframe.activity;

import android.view.View;

/**
 * Re-shows the control icons of whichever sticker stickerView holds at click time.
 */
class SingleframeControlsClickListener implements View.OnClickListener {
    final EditSingleframe singleframe;

    SingleframeControlsClickListener(EditSingleframe singleframe) {
        this.singleframe = singleframe;
    }

    @Override
    public void onClick(View v) {
        // show controlIcons
        singleframe.stickerView.setControlItemsHidden(false);
    }
}
