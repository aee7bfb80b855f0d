package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.view.MotionEvent;
import android.view.View;
import teltara.familyphotoframe.AppUtils;

/**
 * Touch listener for a button of BackActivity's exit dialog.
 * Triggers the global touch animation without consuming the event.
 */
class ExitTouchListener implements View.OnTouchListener {

    final BackActivity activity;

    ExitTouchListener(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AppUtils.setTouchAnimation(activity, view);
        return false;
    }
}
