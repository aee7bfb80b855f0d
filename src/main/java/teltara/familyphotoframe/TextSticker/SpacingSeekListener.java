/*
 * Turns spacing slider progress into letter spacing, stores it on the activity and applies it.
 */
package teltara.familyphotoframe.TextSticker;

import android.widget.SeekBar;

/**
 * Letter spacing changed event handler.
 */
class SpacingSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextActivity activity;

    SpacingSeekListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar slider, int progress, boolean isFromUser) {
        // Dividing by 10 gives steps of a tenth. Progress 15, the activity's maxSpacing, gives
        // 1.5.
        activity.letterSpacing = progress / 10f;
        activity.setLetterSpacing(activity.letterSpacing);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // At touch start the bar is set back from the stored value. For example, 0.7 becomes 7.
        activity.spacingSeekBar.setProgress(Math.round(activity.letterSpacing * 10));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
