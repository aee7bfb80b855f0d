package teltara.familyphotoframe.activity;

import android.widget.SeekBar;

/**
 * Blurs the activity's bitmap again on every progress change, whether from the user or from code,
 * and stores the progress as bitmapBlur.
 */
class ImageSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    final ImageEditActivity activity;

    ImageSeekBarListener(ImageEditActivity act) {
        activity = act;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.bitmapBlur = progress;
        activity.showImage.setImageBitmap(activity.blurBitmap(activity.bitmap,activity.bitmapBlur));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
