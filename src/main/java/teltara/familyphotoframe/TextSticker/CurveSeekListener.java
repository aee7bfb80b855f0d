package teltara.familyphotoframe.TextSticker;

import android.widget.SeekBar;

/**
 * Curve angle changed event handler, updates the curving angle of the text accordingly.
 */
class CurveSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextActivity activity;

    CurveSeekListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar slider, int progress, boolean isFromUser) {
        // The raw progress is kept. setCurve redraws with the derived angle, e.g. progress 540
        // gives angle 180.
        activity.curveProgress = progress;
        // progress 0..720 maps to angle -360..360
        activity.curveAngle = progress - 360;

        activity.setCurve(activity.curveAngle);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
