package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.view.MotionEvent;
import android.view.View;
import teltara.familyphotoframe.AppUtils;

/**
 * Touch listener for a button of BackActivity's exit dialog.
 * Triggers the global touch animation without consuming the event.
 */
class BackTouchListener implements View.OnTouchListener {

    final BackActivity activity;

    BackTouchListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AppUtils.setTouchAnimation(activity, view);
        return false;
    }
}
