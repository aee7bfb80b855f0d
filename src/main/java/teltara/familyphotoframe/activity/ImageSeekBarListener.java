package teltara.familyphotoframe.activity;

import android.widget.SeekBar;

/**
 * Blurs workingBitmap again on every progress change, whether from the user or from code, and
 * stores the progress as blurRadius.
 */
class ImageSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    final ImageEditActivity activity;

    ImageSeekBarListener(ImageEditActivity act) {
        activity = act;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.blurRadius = progress;
        activity.previewView.setImageBitmap(activity.blurBitmap(activity.workingBitmap,activity.blurRadius));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
