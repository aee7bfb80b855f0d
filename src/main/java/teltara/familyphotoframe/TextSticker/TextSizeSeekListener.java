/*
 * Applies the size slider's progress as the text view's text size on every change, whether the
 * user or code moved it.
 */
package teltara.familyphotoframe.TextSticker;

import android.widget.SeekBar;

/**
 * Named Class to handle text size changed event from its SeekBar.
 */
class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener{
    final TextActivity activity;

    TextSizeSeekListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar slider, int progress, boolean isFromUser) {
        // Progress is passed straight through, so progress 0 asks for size 0.
        activity.textArtView.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
