package teltara.familyphotoframe.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of the text sticker screen. Straight it draws as a plain TextView. With a curving
 * angle it draws its text in one line along an arc of that sweep, with the paint's colour,
 * shader, shadow, typeface and letter spacing, on a transparent background.
 */
public class TextArtLibTextArtView extends TextView {

    /**
     * Sweep of the arc in degrees, -360 to 360. 0 is straight, above 0 the text arches up over
     * the circle, below 0 it bends down inside it.
     */
    private int curvingAngle = 0;

    /** The arc the text runs on, around a circle centred at 0,0. */
    private final Path arcPath = new Path();
    /** The area the curved text, its shadow included, covers around that centre. */
    private final RectF arcArea = new RectF();

    public TextArtLibTextArtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the sweep of the arc, from -360 to 360 degrees; 0 draws the text straight.
     */
    public void setCurvingAngle(int angle) {
        curvingAngle = angle;
        requestLayout();
        invalidate();
    }

    /**
     * Builds arcPath and arcArea for the current text and paint. The arc is as long as the text,
     * so its radius is the text width over the sweep in radians.
     */
    private void buildArc(String text, TextPaint paint) {
        float sweep = Math.abs(curvingAngle);
        float textWidth = paint.measureText(text);
        float radius = textWidth / (float) Math.toRadians(sweep);
        // The middle of the text sits on top of the circle for an arch, at its bottom otherwise.
        float middle = curvingAngle > 0 ? -90 : 90;

        arcPath.reset();
        RectF circle = new RectF(-radius, -radius, radius, radius);
        if (curvingAngle > 0) {
            arcPath.addArc(circle, middle - sweep / 2, sweep);
        } else {
            arcPath.addArc(circle, middle + sweep / 2, -sweep);
        }

        // Glyphs stand outside an arch and inside a bend, from descent to ascent off the arc.
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float shadow = paint.getShadowLayerRadius()
                + Math.max(Math.abs(paint.getShadowLayerDx()), Math.abs(paint.getShadowLayerDy())) + 2;
        float inner = curvingAngle > 0 ? radius - metrics.descent : radius + metrics.ascent;
        float outer = curvingAngle > 0 ? radius - metrics.ascent : radius + metrics.descent;
        inner = Math.max(0, inner - shadow);
        // A straight glyph on a bent line reaches past the arc at its corners.
        outer = (float) Math.hypot(outer + shadow, paint.getTextSize());
        // The end glyphs may stand a little past the arc's ends.
        float spread = Math.min(360, sweep + 2 * (float) Math.toDegrees(paint.getTextSize() / Math.max(radius, 1)));

        arcArea.setEmpty();
        boolean first = true;
        for (int step = 0; step <= 360; step++) {
            double angle = Math.toRadians(middle - spread / 2 + spread * step / 360);
            for (float r : new float[]{inner, outer}) {
                float x = (float) (r * Math.cos(angle));
                float y = (float) (r * Math.sin(angle));
                if (first) {
                    arcArea.set(x, y, x, y);
                    first = false;
                } else {
                    arcArea.union(x, y);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (curvingAngle == 0) {
            return;
        }
        buildArc(getText().toString(), getPaint());
        setMeasuredDimension(resolveSize((int) Math.ceil(arcArea.width()), widthMeasureSpec),
                resolveSize((int) Math.ceil(arcArea.height()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (curvingAngle == 0) {
            super.onDraw(canvas);
            return;
        }
        String text = getText().toString();
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        buildArc(text, paint);

        canvas.save();
        canvas.translate((getWidth() - arcArea.width()) / 2 - arcArea.left,
                (getHeight() - arcArea.height()) / 2 - arcArea.top);
        canvas.drawTextOnPath(text, arcPath, 0, 0, paint);
        canvas.restore();
    }
}
