package teltara.familyphotoframe.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import teltara.familyphotoframe.R;
import teltara.familyphotoframe.multiselect.bitmap.DimensionUtils;

/**
 * A sticker placed over a frame: it wraps its content, is moved by dragging, and shows or hides
 * its control items (a border around the content and a delete handle at its top-right corner).
 * A touch on it is reported as a selection, a tap on the delete handle as a delete.
 */
public class FrameOverlay extends FrameLayout {

    /**
     * Told about the overlay's touches. Each method has a default, so a listener overrides only
     * the ones it cares about: a selection is a frame action unless onItemSelected is
     * overridden, and a delete removes the overlay from its parent unless onItemDelete is.
     */
    public interface FrameOverlayListener {
        default void onItemSelected(FrameOverlay overlay) {
            onFrameAction();
        }

        default void onItemDelete(FrameOverlay overlay) {
            if (overlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
        }

        default void onFrameAction() {
        }
    }

    final FrameOverlayListener listener;
    final ImageView deleteHandle;
    final GradientDrawable border;
    View content;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;

    public FrameOverlay(Context context, FrameOverlayListener listener) {
        super(context);
        this.listener = listener;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke(dp(2), Color.WHITE);

        deleteHandle = new ImageView(context);
        deleteHandle.setId(R.id.overlay_delete);
        deleteHandle.setImageResource(R.drawable.delete);
        deleteHandle.setScaleType(ImageView.ScaleType.FIT_CENTER);
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameOverlay.this.listener.onItemDelete(FrameOverlay.this);
            }
        });
        addView(deleteHandle, new LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
    }

    /**
     * Puts the view that the overlay shows under its delete handle, inset so the handle sits
     * on the content's corner.
     */
    void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        content.setPadding(dp(2), dp(2), dp(2), dp(2));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(dp(12), dp(12), dp(12), dp(12));
        addView(content, 0, lp);
        setControlItemsHidden(false);
    }

    /**
     * Hides (true) or shows (false) the border and the delete handle.
     */
    public void setControlItemsHidden(boolean hidden) {
        deleteHandle.setVisibility(hidden ? GONE : VISIBLE);
        if (content != null) {
            content.setBackground(hidden ? null : border);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onItemSelected(this);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Moves the overlay with the finger; a touch that does not move past the touch slop is a
     * click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - downX) < touchSlop
                        && Math.abs(event.getRawY() - downY) < touchSlop) {
                    performClick();
                }
                break;
        }
        return true;
    }

    private int dp(int value) {
        return DimensionUtils.dpToPx(getContext(), value);
    }
}
