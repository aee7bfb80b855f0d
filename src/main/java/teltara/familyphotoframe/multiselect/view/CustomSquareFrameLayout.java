package teltara.familyphotoframe.multiselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout made square by reusing the width for the height.
 */
public class CustomSquareFrameLayout extends FrameLayout {
    public CustomSquareFrameLayout(Context context) {
        super(context);
    }

    public CustomSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the original specs first; only this layout's own size is
        // overridden afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Set a square layout (width spec = height spec)
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Reports the width as both dimensions to the superclass.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Keep the focus on width, and scale Y with the same factor
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
