package teltara.familyphotoframe.TextSticker;

import android.content.DialogInterface;

/**
 * Named Class to handle the picked color from the palette.
 * The selected color is set on either text color, or text shadow color,
 * depending on which button opened the picker.
 *
 */
class ColorPickerOkListener implements b.c.a.a.a_2 {
    final TextActivity activity;

    ColorPickerOkListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // A shadow color is only stored here. It shows after the next shadow slider change.
        if(!activity.pickingTextColor) {// meaning picking shadow color


            activity.shadowColor = selectedColor;

        }
        else
        {
            activity.textArtView.setTextColor(selectedColor);

            // Reset so the next picker opened from the shadow color button sets the shadow.
            activity.pickingTextColor = false;
        }
        dialog.dismiss();
    }

}
