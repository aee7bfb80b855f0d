/*
 * Each progress change, whether from the user or from code, replaces the frame image's color
 * filter with one built by EditSingleframe.createBrightnessFilter from the raw progress value;
 * touch start and stop are ignored.
 */
package teltara.familyphotoframe.activity;

import android.widget.SeekBar;

/**
 * Tints the frame image as the seek bar moves.
 */
class SingleframeColorSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final EditSingleframe singleframe;

    SingleframeColorSeekListener(EditSingleframe singleframe) {
        this.singleframe = singleframe;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        singleframe.frameImage.setColorFilter(EditSingleframe.createBrightnessFilter(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
