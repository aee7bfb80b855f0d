/*
 * Splash_Activity_2 builds the dashboard: it starts a Facebook native ad load and an AdMob
 * interstitial load, then routes the click of each of the six buttons through one onClick switch.
 * Start depends on storage permission. When the permission is already held, HomeActivity opens at
 * once; when it is not, onRequestPermissionsResult opens it after the grant. Every path into
 * HomeActivity goes through openHome, which also shows the interstitial or requests the next one.
 */
package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.HomeActivity;
import teltara.familyphotoframe.R;
import teltara.familyphotoframe.activity.MyCreationActivity;
import teltara.familyphotoframe.common.helper.StoragePermissionHelper;

/**
 * Dashboard: a Facebook native ad (the banner layout in its place when it fails) and six buttons:
 * Start (storage permission, then HomeActivity), My creations, More apps, Rate, Blog and Exit.
 */
public class Splash_Activity_2 extends AppCompatActivity implements View.OnClickListener {

    LinearLayout nativeAdContainer;
    NativeAd nativeAd;
    View bannerLayout;
    /**
     * One interstitial object is created in onCreate and reused; showAdMobAd either shows it or
     * loads it again.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bannerLayout = findViewById(R.id.banner_layout);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new SplashNativeAdListener(this));
        // The load is asynchronous; its outcome reaches SplashNativeAdListener.
        nativeAd.loadAd();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new SplashAdListener(this));
        // The ad was only just created and is not loaded, so this call starts the first load.
        showAdMobAd();

        // Each button gets both listeners; the touch listeners return false, so the click still
        // reaches onClick.
        bind(R.id.btn_start).setOnTouchListener(new SplashTouchListener(this));
        bind(R.id.btn_my_creation).setOnTouchListener(new MyCreationTouchListener(this));
        bind(R.id.btn_more_apps).setOnTouchListener(new MoreAppsTouchListener(this));
        bind(R.id.btn_rate).setOnTouchListener(new RateTouchListener(this));
        bind(R.id.btn_blog).setOnTouchListener(new BlogTouchListener(this));
        bind(R.id.btn_exit).setOnTouchListener(new ExitScreenTouchListener(this));
    }

    /**
     * Returns the view so a touch listener can be chained; an id missing from the layout makes
     * findViewById return null and setOnClickListener throw.
     */
    private View bind(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Shows the interstitial when it has loaded, else starts its next load (a shown ad is no longer
     * loaded, so SplashAdListener's call on close starts the next one).
     */
    void showAdMobAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // If no interstitial has finished loading, this only requests one and HomeActivity opens
        // with no ad.
        showAdMobAd();
    }

    private void openLink(String url) {
        try {
            // ACTION_VIEW with no app able to handle the address throws ActivityNotFoundException,
            // which the catch turns into a Toast.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open this link", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // Without storage access, HomeActivity opens from onRequestPermissionsResult once
                // it is granted.
                if (checkStoragePermissions()) {
                    openHome();
                }
                break;
            case R.id.btn_my_creation:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
            case R.id.btn_more_apps:
                openLink(AppUtils.developerPageUrl);
                break;
            case R.id.btn_rate:
                openLink(AppUtils.appPlayStoreUrl);
                break;
            case R.id.btn_blog:
                // WebActivity reads the address from its static url field, not from the Intent, so
                // it must be set before startActivity.
                WebActivity.url = AppUtils.blogUrl;
                startActivity(new Intent(this, WebActivity.class));
                break;
            case R.id.btn_exit:
                // This screen is left open underneath BackActivity.
                startActivity(new Intent(this, BackActivity.class));
                break;
        }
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
        // Only a true answer from the helper, judged from the request code and results, opens
        // HomeActivity; this completes a Start tap that had to ask for permission first.
        if (StoragePermissionHelper.isGranted(this, requestCode, permissions, grantResults, new SplashDialogClickListener(this))) {
            openHome();
        }
    }
}
