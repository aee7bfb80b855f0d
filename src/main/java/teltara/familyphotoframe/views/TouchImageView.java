package teltara.familyphotoframe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A collage slot: an ImageView inflated from the collage layouts. Taps, long-presses and drags
 * go to the listeners the fragments set on it.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
