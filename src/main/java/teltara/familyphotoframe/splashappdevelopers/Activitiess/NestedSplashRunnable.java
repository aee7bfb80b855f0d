package teltara.familyphotoframe.splashappdevelopers.Activitiess;

/**
 * Posted 3 s after the splash ad failed to load: opens Splash_Activity1 unless that already
 * happened.
 */
class NestedSplashRunnable implements Runnable {

    final SplashScreenAdListener listener;

    NestedSplashRunnable(SplashScreenAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.splashScreen.adLoading) {
            listener.splashScreen.openMainAndFinish();
        }
    }
}
