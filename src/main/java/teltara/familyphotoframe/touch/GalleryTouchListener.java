/*
 * Each gesture is rebuilt from a snapshot rather than from the previous event. ACTION_DOWN copies
 * the view's current matrix into both working and saved matrices. Each move then resets the
 * working matrix to the snapshot and applies the whole offset or factor measured since the gesture
 * began. Lifting any finger sets the mode to NONE, and moves do nothing until the next
 * ACTION_DOWN.
 */
package teltara.familyphotoframe.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves and zooms the ImageView it is set on through its image matrix: one finger drags, two
 * fingers pinch-zoom around their midpoint. The view's scale type must be MATRIX.
 */
public class GalleryTouchListener implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    /**
     * Matrix as it was when the current drag or zoom began; every move starts again from it, so
     * small per-event errors never pile up.
     */
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private int mode = NONE;
    /**
     * Finger spacing when the zoom began, the divisor for every later scale; it is only used after
     * being set above 10.
     */
    private float oldDist = 1f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reading the view's matrix here picks up any change made to the view between
                // gestures.
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers too close together give an unsteady scale, so zoom starts only past 10 px.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    // Zoom pivot, fixed for the whole pinch: fingers at (100, 300) and (300, 500)
                    // scale around (200, 400).
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // Down at (100, 200) and now at (130, 180) translates the snapshot by (30,
                    // -20).
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Fingers 100 px apart at the start and 150 px now give 1.5; 50 px gives
                        // 0.5.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
            default:
                break;
        }
        // Set after every action, including ignored ones, so the view always shows the working
        // matrix.
        view.setImageMatrix(matrix);
        // Consuming the down event is what keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Distance between the first two pointers.
     */
    private float spacing(MotionEvent event) {
        // Needs two pointers; the zoom branch only runs after a second finger is down, and any
        // lift leaves it.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
