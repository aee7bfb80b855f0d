package teltara.familyphotoframe.splashappdevelopers.Activitiess;

/**
 * Posted 3 s after the splash screen starts: opens Splash_Activity1 unless the ad already did.
 */
class SplashScreenRunnable implements Runnable {

    final SplashScreen splashScreen;

    SplashScreenRunnable(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void run() {
        if (splashScreen.adLoading) {
            splashScreen.openMainAndFinish();
        }
    }
}
