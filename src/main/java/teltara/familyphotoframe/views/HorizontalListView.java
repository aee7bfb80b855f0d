/*
 * Scrolling is kept as a content offset. Scroll gestures and the Scroller move nextX. Each layout
 * pass clamps that offset to 0..maxX and adopts it as currentX. It then attaches children on the
 * right and left until the width is covered, and detaches those that have left the window.
 * Detached views go into a queue that is handed back to adapter.getView as convertView. maxX stays
 * unbounded until the last adapter item is attached. While a fling runs, each pass posts itself
 * again for the next animation frame.
 */
package teltara.familyphotoframe.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Horizontally scrolling list fed by a ListAdapter. Only the items in view are attached, laid out
 * left to right; a tap on an item reports its adapter position to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Detached children waiting for reuse; when it is empty, poll gives null and the adapter must
     * inflate a new view.
     */
    private final LinkedList<View> recycled = new LinkedList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    // Adapter position of the first attached child and its left edge in content coordinates.
    private int firstPosition = 0;
    private int firstLeft = 0;
    /**
     * Offset applied by the last layout: a child at content x is placed at x - currentX.
     */
    private int currentX = 0;
    /**
     * Offset requested by scroll and fling; it only takes effect in onLayout.
     */
    private int nextX = 0;
    /**
     * Largest allowed offset, once the end of the data has been reached in a layout pass.
     */
    private int maxX = Integer.MAX_VALUE;
    private boolean dataChanged = false;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps the scroll position; the children are rebuilt from the same first position on
            // the next layout.
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalid data drops position, offset and every child.
            reset();
            requestLayout();
        }
    };

    private final Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Lets a running fling advance: each pass reads the Scroller's new position.
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Starts over at the first item.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Without this, the old adapter's changes would keep relaying out this list.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Returns to the first item at offset 0 and stops any fling.
     */
    private void reset() {
        recycleAll();
        firstPosition = 0;
        firstLeft = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
    }

    private void recycleAll() {
        for (int i = 0; i < getChildCount(); i++) {
            recycled.offer(getChildAt(i));
        }
        // Removes children without requesting another layout, since it runs inside layout or
        // before one is requested.
        removeAllViewsInLayout();
    }

    /**
     * With a wrap_content height the list is as tall as its first item.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A fixed height keeps the default measure, as does an empty or missing adapter.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Borrows a recycled view to measure item 0 and queues it again, so no child is
            // attached.
            View child = adapter.getView(0, recycled.poll(), this);
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            recycled.offer(child);
            int height = child.getMeasuredHeight();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // An item 120 px tall in an AT_MOST 100 spec gives a 100 px list.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Rebuild the children in place; a shrunken list starts over.
            dataChanged = false;
            recycleAll();
            maxX = Integer.MAX_VALUE;
            // If the list shrank below the first shown position (first 7, count now 5), it starts
            // over at item 0.
            if (firstPosition >= adapter.getCount()) {
                reset();
            }
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamped to maxX first, then to 0; maxX is never negative, so the result lies in 0..maxX.
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        currentX = nextX;
        int width = getWidth();

        // Fill to the right edge, then drop what has gone off the left.
        int rightEdge = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            rightEdge += getChildAt(i).getMeasuredWidth();
        }
        // Next adapter position after the last attached child.
        int position = firstPosition + getChildCount();
        while (rightEdge < currentX + width && position < adapter.getCount()) {
            rightEdge += addAndMeasure(position++, -1).getMeasuredWidth();
        }
        if (position == adapter.getCount()) {
            // Content 900 px wide in a 400 px view gives maxX 500; content narrower than the view
            // gives 0.
            maxX = Math.max(0, rightEdge - width);
        }
        // At least one child stays attached, so firstLeft and firstPosition always refer to a real
        // view.
        while (getChildCount() > 1 && firstLeft + getChildAt(0).getMeasuredWidth() <= currentX) {
            View child = getChildAt(0);
            firstLeft += child.getMeasuredWidth();
            firstPosition++;
            recycled.offer(child);
            removeViewInLayout(child);
        }
        // Fill to the left edge, then drop what has gone off the right.
        while (firstLeft > currentX && firstPosition > 0) {
            // Added at index 0 so child order stays adapter order.
            firstLeft -= addAndMeasure(--firstPosition, 0).getMeasuredWidth();
        }
        int childLeft = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Later children starting at or past the right edge are recycled; i-- keeps the index
            // on the next child after removal.
            if (i > 0 && childLeft >= currentX + width) {
                recycled.offer(child);
                removeViewInLayout(child);
                i--;
                continue;
            }
            child.layout(childLeft - currentX, 0, childLeft - currentX + child.getMeasuredWidth(), child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }

        if (!scroller.isFinished()) {
            // The pass repeats each frame until the Scroller stops, or until a clamp above forces
            // it to finish.
            postOnAnimation(layoutRunnable);
        }
    }

    private View addAndMeasure(int position, int index) {
        View child = adapter.getView(position, recycled.poll(), this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Items without params fill the list's height and take their own width.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        // Items are measured no wider or taller than the list.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        return child;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Children get the event first and the detector still sees every event, so scrolling and
        // taps work over clickable items.
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops a fling; returning true lets the detector report the scroll, fling
            // and tap that follow.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, which moves the content toward
            // later items.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward fling has negative velocityX but must raise
            // the offset; it is bounded to 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Rect rect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    // Children are in adapter order from firstPosition, so index i is item
                    // firstPosition + i.
                    int position = firstPosition + i;
                    performItemClick(child, position, adapter.getItemId(position));
                    return true;
                }
            }
            return false;
        }
    }
}
