/*
 * Draws an outlined rectangle in the theme's colorPrimary when enabled; callers pass the rectangle
 * and a visibility flag through setDrawRect.
 */
package teltara.familyphotoframe.multiselect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import teltara.familyphotoframe.R;
import teltara.familyphotoframe.multiselect.bitmap.DimensionUtils;

public class DrawingView extends View {
    private Paint paint;

    private Rect rect;

    private boolean visible = false;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, references are followed to the final value, whose data field is
        // then read as the color.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int primaryColor = typedValue.data;
        paint = new Paint();
        paint.setColor(primaryColor);
        paint.setStyle(Paint.Style.STROKE);  // 设置空心

        // The outline is 2 dp wide, converted to pixels for this context.
        paint.setStrokeWidth(DimensionUtils.dpToPx(context,2));
        visible = false;
    }

    /**
     * Only stores the values; the change appears at the next onDraw, so a caller that needs it
     * shown at once invalidates the view.
     */
    public void setDrawRect(boolean visible, Rect rect){
        this.visible =visible;
        this.rect = rect ;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(visible){
            // A rectangle must have been given whenever visible is true.
            canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
        }

    }

}
