// Stands in for the colour-picker library's colour view (b.c.a.e) and its wheel types: a grid of colours to tap.
package b.c.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * A grid of colours, density columns wide: a row of greys from white to black, then rows of
 * density hues from light to dark. A tap selects the colour under it and tells the listener.
 */
public class e extends View {

    /**
     * Wheel types. The grid draws every type the same way.
     */
    public enum a_2 {
        FLOWER
    }

    private final int columns;
    private final int rows;
    private final int[] colors;
    private final g listener;
    private final Paint paint = new Paint();
    private int selected;

    public e(Context context, int density, int initialColor, g listener) {
        super(context);
        this.columns = Math.max(2, density);
        this.rows = Math.max(2, columns / 2);
        this.listener = listener;
        this.selected = initialColor;
        colors = new int[columns * rows];
        for (int column = 0; column < columns; column++) {
            int grey = 255 - 255 * column / (columns - 1);
            colors[column] = Color.rgb(grey, grey, grey);
            for (int row = 1; row < rows; row++) {
                float shade = row / (float) rows;
                colors[row * columns + column] = Color.HSVToColor(new float[]{
                        360f * column / columns, Math.min(1, 2 * shade), Math.min(1, 2 - 2 * shade)});
            }
        }
    }

    /**
     * The selected colour: the initial one until the user taps another.
     */
    public int a() {
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? columns * (int) (32 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * rows / columns, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) columns;
        float cellHeight = getHeight() / (float) rows;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float left = (i % columns) * cellWidth;
            float top = (i / columns) * cellHeight;
            canvas.drawRect(left, top, left + cellWidth, top + cellHeight, paint);
            if (colors[i] == selected) {
                // The selected cell gets a frame that stands out from its colour.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(cellWidth / 8);
                paint.setColor(Color.luminance(colors[i]) > 0.5f ? Color.BLACK : Color.WHITE);
                canvas.drawRect(left + cellWidth / 8, top + cellWidth / 8,
                        left + cellWidth - cellWidth / 8, top + cellHeight - cellWidth / 8, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int column = (int) (event.getX() * columns / getWidth());
        int row = (int) (event.getY() * rows / getHeight());
        if (column >= 0 && column < columns && row >= 0 && row < rows) {
            selected = colors[row * columns + column];
            invalidate();
            if (listener != null) {
                listener.a(selected);
            }
        }
        return true;
    }
}
