/*
 * ImageView that, after the normal measure pass, reports the width measure spec for both its width
 * and its height, so its height follows its width.
 */
package teltara.familyphotoframe.multiselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomSquareImageView extends ImageView {
    public CustomSquareImageView(Context context) {
        super(context);
    }

    public CustomSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //make width is equal with height
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the height that super.onMeasure chose; the height spec passed in is not used.
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
