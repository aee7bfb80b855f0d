package teltara.familyphotoframe.TextSticker;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

/**
 * click event handler for selecting a font.
 * @see AdapterView.OnItemClickListener
 */
class FontItemClickListener implements AdapterView.OnItemClickListener {
    final TextActivity activity;

    FontItemClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // position is valid because the adapter and activity.fontPaths come from the same loadFonts
        // call.
        activity.textArtView.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontPaths.get(position)));

        // Picking a font closes the dialog.
        activity.fontDialog.dismiss();
    }
}
