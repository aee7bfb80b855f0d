package teltara.familyphotoframe.multiselect.bitmap;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen's density.
 */
public class DimensionUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
