package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teltara.familyphotoframe.R;
import teltara.familyphotoframe.common.adapter.AppListAdapter;
import teltara.familyphotoframe.common.helper.PrefsHelper;
import teltara.familyphotoframe.common.helper.StoragePermissionHelper;
import teltara.familyphotoframe.common.network.ApiClient;
import teltara.familyphotoframe.splashappdevelopers.Model.AppItem;
import teltara.familyphotoframe.splashappdevelopers.Model.ExpandableGridView;

/**
 * Start screen: a grid of other apps whose list is cached in preferences and refetched once the
 * cache is old (as BackActivity does for its exit list), and a Start button that checks storage
 * permission before opening Splash_Activity_2. Back twice within 2 s leaves through BackActivity.
 */
public class Splash_Activity1 extends AppCompatActivity {

    private int splashHours;
    PrefsHelper preferences;
    ExpandableGridView gridView;
    ArrayList<AppItem> apps = new ArrayList<>();
    boolean backPressedOnce = false;
    /**
     * Set once a fetch has succeeded: an empty list after that is not fetched again.
     */
    boolean appsLoaded = false;

    InterstitialAd interstitialAd;
    com.facebook.ads.InterstitialAd fbInterstitialAd;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = PrefsHelper.getInstance(this);
        gridView = findViewById(R.id.gvAppList);
        gridView.setExpanded(true);
        findViewById(R.id.btnStart).setOnClickListener(new PermissionClickListener(this));
        loadAdMobAd();
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial));
        fbInterstitialAd.setAdListener(new NoOpInterstitialListener(this));
        fbInterstitialAd.loadAd();
        checkTimeAndNavigate();
    }

    /**
     * Each call replaces interstitialAd with a new object and starts a fresh load; AdCallbackAdapter
     * calls it again once a shown ad is closed.
     */
    void loadAdMobAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdCallbackAdapter(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Opens Splash_Activity_2 and shows whichever interstitial has loaded, AdMob first.
     */
    void openNextScreen() {
        startActivity(new Intent(this, Splash_Activity_2.class));
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        }
    }

    private void fetchSplashApps() {
        new Thread(new FetchJsonTask(this)).start();
    }

    /**
     * Shows the cached list when it is under 6 hours old or when offline, else fetches it.
     */
    final void checkTimeAndNavigate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = dateFormat.format(Calendar.getInstance().getTime());
        String savedTime = preferences.getString("time_of_get_app_SPLASH");
        try {
            Date currentDate = dateFormat.parse(formattedDate);
            Date oldDate = dateFormat.parse(savedTime);
            splashHours = (int) ((currentDate.getTime() - oldDate.getTime()) / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            splashHours = 0;
        }
        if ((splashHours >= 0 && splashHours < 6) || !isNetworkAvailable()) {
            showSplashApps();
        } else {
            fetchSplashApps();
        }
    }

    /**
     * Stores the current time in the format checkTimeAndNavigate parses.
     */
    void saveSplashTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        preferences.putString("time_of_get_app_SPLASH", dateFormat.format(Calendar.getInstance().getTime()));
    }

    private void showSplashApps() {
        String json = preferences.getString("splash1_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONObject(json).getJSONArray("data");
                if (jsonArray.length() > 0) {
                    apps.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject app = jsonArray.getJSONObject(i);
                        apps.add(new AppItem(ApiClient.baseUrl + "images/" + app.getString("icon"),
                                app.getString("application_name"), app.getString("application_link")));
                    }
                    runOnUiThread(new SetAdapterRunnable(this, new AppListAdapter(this, apps)));
                } else if (!appsLoaded) {
                    fetchSplashApps();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fetchSplashApps();
        }
        gridView.setOnItemClickListener(new StoreLinkClickListener(this));
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns true only when both storage permissions are already granted; otherwise asks for
     * them, and onRequestPermissionsResult goes on once they are granted.
     */
    final boolean checkStoragePermissions() {
        return StoragePermissionHelper.check(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (StoragePermissionHelper.isGranted(this, requestCode, permissions, grantResults, new PermissionDialogListener(this))) {
            openNextScreen();
        }
    }

    /**
     * The first press only warns; a second one within 2 s opens the exit screen.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            startActivity(new Intent(this, BackActivity.class));
            new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new ClearFlagRunnable(this), 2000);
    }
}
