/*
 * Splash screen that posts SplashScreenRunnable to run after three seconds, meanwhile sending a
 * one-time install ping and loading an AdMob interstitial whose listener is
 * SplashScreenAdListener. The "gm" preference tracks the ping: it is empty on first run, "0" until
 * a ping is sent while online, then "1". openMain and openMainAndFinish both start
 * Splash_Activity1 and clear adLoading; only openMainAndFinish closes the splash.
 */
package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;

import teltara.familyphotoframe.R;
import teltara.familyphotoframe.common.helper.SendPingTask;

public class SplashScreen extends AppCompatActivity {

    static SharedPreferences.Editor editor;

    private String gmValue;

    com.google.android.gms.ads.InterstitialAd interstitialAd;

    int retries = 0;
    private SharedPreferences prefs;
    boolean adLoading = false;

    private void sendInstallPing(String appName) {
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmValue = prefs.getString("gm", "");

        // Example: on first launch gm is empty and becomes "0"; if the device is offline it stays
        // "0", so the ping is sent on a later online launch and gm becomes "1".
        if (retries == 0 && gmValue.equals("")) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("gm", "0");
            // commit writes before returning, so the read below sees "0".
            edit.commit();
            gmValue = prefs.getString("gm", "");
        }
        if (isNetworkAvailable()) {
            try {
                if (gmValue.equals("0")) {
                    // Marked as sent right after the task starts, without waiting for it to
                    // finish.
                    new SendPingTask(getApplicationContext()).execute(appName);
                    editor = prefs.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Used when the splash should not stay on the back stack; openMain leaves it there.
     */
    final void openMainAndFinish() {
        adLoading = false;
        startActivity(new Intent(this, Splash_Activity1.class));
        finish();
    }

    final void openMain() {
        adLoading = false;
        startActivity(new Intent(this, Splash_Activity1.class));
    }

    private void loadInterstitial() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.AdMob_InterstitialAd));

        interstitialAd.loadAd(new AdRequest.Builder().build());
        // adLoading stays true until openMain or openMainAndFinish clears it.
        adLoading = true;
        interstitialAd.setAdListener(new SplashScreenAdListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sendInstallPing(getString(R.string.app_name));
        // The delay and the ad load run side by side; the runnable fires after 3000 ms whether or
        // not the ad has loaded.
        new Handler().postDelayed(new SplashScreenRunnable(this), 3000);
        loadInterstitial();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
