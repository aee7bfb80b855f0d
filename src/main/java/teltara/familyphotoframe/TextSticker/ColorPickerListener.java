package teltara.familyphotoframe.TextSticker;

/**
 * Named Class to handle selected color while editing on the palette.
 */
class ColorPickerListener implements b.c.a.g {
    /**
     * Colors seen while browsing the palette are ignored. Only OK applies one.
     */
    final TextActivity activity;

    ColorPickerListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int color) {

    }
}
