/*
 * Applies the shadow slider's value as the text view's shadow radius.
 */
package teltara.familyphotoframe.TextSticker;

import android.widget.SeekBar;

/**
 * Shadow value changed event handler.
 */
class ShadowSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextActivity activity;

    ShadowSeekListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar slider, int progress, boolean isFromUser) {
        // The offset of -1, 1 puts the shadow left and below. A newly picked shadow color shows
        // only on the next slider move.
        activity.textArtView.setShadowLayer(progress, -1.0f, 1.0f, activity.shadowColor);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
