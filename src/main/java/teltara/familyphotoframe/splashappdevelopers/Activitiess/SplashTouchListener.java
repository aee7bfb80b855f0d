/*
 * Plays AppUtils.setTouchAnimation on the touched view each time a Splash_Activity_2 view is
 * touched.
 */
package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.view.MotionEvent;
import android.view.View;

import teltara.familyphotoframe.AppUtils;

class SplashTouchListener implements View.OnTouchListener {

    final Splash_Activity_2 activity;
    SplashTouchListener(Splash_Activity_2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppUtils.setTouchAnimation(activity, v);
        // Returning false leaves the event unconsumed, so the view's click handling still runs.
        return false;
    }
}
