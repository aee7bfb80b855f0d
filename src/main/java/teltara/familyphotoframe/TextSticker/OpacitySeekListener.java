/*
 * Maps the opacity slider to the text view's alpha on every progress change, whether the user or
 * code moved it.
 */
package teltara.familyphotoframe.TextSticker;

import android.widget.SeekBar;

/**
 * Opacity changed event handler.
 */
class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextActivity activity;

    OpacitySeekListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar slider, int progress, boolean isFromUser) {
        // Progress 255 gives full opacity. For example, 51 gives 0.2.
        activity.textArtView.setAlpha(progress/255.0f);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
