package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.view.MotionEvent;
import android.view.View;
import teltara.familyphotoframe.AppUtils;

/**
 * Touch listener for a Splash_Activity_2 view.
 * Triggers the global touch animation without consuming the event.
 */
class MoreAppsTouchListener implements View.OnTouchListener {

    final Splash_Activity_2 activity;

    MoreAppsTouchListener(Splash_Activity_2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AppUtils.setTouchAnimation(activity, view);
        // Returning false leaves the event unconsumed, so click handling and the view's own touch
        // behaviour still run.
        return false;
    }
}
