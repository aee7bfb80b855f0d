/*
 * Runnable that, when run, sets the given activity's backPressedOnce field back to false.
 */
package teltara.familyphotoframe.splashappdevelopers.Activitiess;

/**
 * ClearFlagRunnable - Resets backPressedOnce to false.
 */
class ClearFlagRunnable implements Runnable {

    final Splash_Activity1 activity;

    ClearFlagRunnable(Splash_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The field is written directly, so it must stay visible to this package rather than
        // private.
        activity.backPressedOnce = false;
    }
}
