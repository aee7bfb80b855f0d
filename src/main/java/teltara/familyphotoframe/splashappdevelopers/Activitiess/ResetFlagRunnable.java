/*
 * Runnable with the same effect as ClearFlagRunnable: when run, it sets the activity's
 * backPressedOnce field to false.
 */
package teltara.familyphotoframe.splashappdevelopers.Activitiess;

/**
 * ResetFlagRunnable - Resets backPressedOnce to false.
 */
class ResetFlagRunnable implements Runnable {

    final Splash_Activity1 activity;

    ResetFlagRunnable(Splash_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This writes the shared field directly on whichever thread runs this Runnable.
        activity.backPressedOnce = false;
    }
}
