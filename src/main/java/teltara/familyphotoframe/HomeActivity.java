/*
 * Home screen with three image buttons: start opens frame selection, single frame opens the
 * single-frame editor, and album opens saved creations. On Android 6.0 and later, start first
 * calls checkStoragePermissions, which requests any missing storage permission under code 2000.
 * onRequestPermissionsResult then opens frame selection if both permissions are granted and start
 * asked for them; otherwise it shows a rationale dialog or a toast. Each resume reloads an
 * interstitial ad and, until one has been dismissed, schedules ShowAdRunnable to show it four
 * seconds later.
 */
package teltara.familyphotoframe;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import teltara.familyphotoframe.activity.EditSingleframe;
import teltara.familyphotoframe.activity.MyCreationActivity;
import teltara.familyphotoframe.activity.SelectNoFrameActivity;
import teltara.familyphotoframe.splashappdevelopers.Activitiess.Splash_Activity_2;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Static, so these lists are shared with other code and outlive any one HomeActivity.
	 */
	public static ArrayList<String> albumPaths = new ArrayList<>();
    public static ArrayList<String> editPaths = new ArrayList<>();

    private ImageView albumButton, singleFrameButton;

    private long lastPressTime = 0;
    private int clickCount = 0;

	private boolean startPressed, albumPressed;
	private boolean storageGranted = false;
	private boolean adLoaded = false;

	public static ArrayList<String> framePaths = new ArrayList<>();

	int selectedIndex = 0;
    ImageView startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
        // Applied after the layout is set; hides the status bar for this window.
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		selectedIndex = 0;
		initButtons();
	}

    /**
     * One listener handles both buttons. PermissionDialogListener acts only on the positive one,
     * so Cancel just closes the dialog.
     */
    private void showPermissionDialog(String string, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(string);
        builder.setPositiveButton("OK", onClickListener);
        builder.setNegativeButton("Cancel", onClickListener);
        builder.create().show();
    }

	private void initButtons() {
        startButton = (ImageView) findViewById(R.id.llstart);
		startButton.setOnClickListener(this);
        albumButton = (ImageView) findViewById(R.id.llalbum);
		albumButton.setOnClickListener(this);
        singleFrameButton = (ImageView) findViewById(R.id.singleframe);
        singleFrameButton.setOnClickListener(this);

    }

	private void openSelectFrameScreen() {
		Intent intent = new Intent(this, SelectNoFrameActivity.class);
		startActivity(intent);
	}

	/**
	 * Returns true only when both storage permissions are already granted. Otherwise it requests
	 * just the missing ones and returns false, and the answer arrives in
	 * onRequestPermissionsResult under code 2000. For example, with read granted and write denied,
	 * it asks for write alone.
	 */
	final boolean checkStoragePermissions() {
		int writePermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
		int readPermission = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
		List<String> permissions = new ArrayList<>();
		if (writePermission != PackageManager.PERMISSION_GRANTED) {
			permissions.add(WRITE_EXTERNAL_STORAGE);
		}
		if (readPermission != PackageManager.PERMISSION_GRANTED) {
			permissions.add(READ_EXTERNAL_STORAGE);
		}
		if (!permissions.isEmpty()) {
			ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 2000);
			return false;
		}
		return true;
	}

	InterstitialAd interstitialAd;

	/**
	 * Each call destroys interstitialAd, replaces it with a new object and starts a fresh load.
	 */
	private void loadInterstitialAd() {
		if (interstitialAd != null) interstitialAd.destroy();
		interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
		// The listener holds this activity so that a dismissal can cancel the pending show and set
		// adDismissed.
		interstitialAd.setAdListener(new InterstitialListener(this));
		interstitialAd.loadAd();
	}

	/**
	 * Only InterstitialListener sets this, and only to true, so after the first dismissal no later
	 * resume schedules the automatic show.
	 */
	boolean adDismissed = false;
	Handler adHandler = new Handler();
	Runnable adRunnable = new ShowAdRunnable(this);

	boolean adFlag = false;

	@Override
	protected void onResume() {
		super.onResume();
			loadInterstitialAd();
		if (!adDismissed) {
			// A fresh load starts just before this, so the show four seconds later happens only if
			// the ad has loaded by then; otherwise showInterstitialAd does nothing.
			adHandler.postDelayed(adRunnable, 4000);
		}


	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume posts it again.
		adHandler.removeCallbacks(adRunnable);
	}

	@Override
	protected void onDestroy() {
		// Releases the ad before the activity is torn down; onPause has already removed the
		// pending show.
		if (interstitialAd != null) interstitialAd.destroy();
		super.onDestroy();
	}

	final void showInterstitialAd() {
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity, and the splash screen is then started in its place.
		super.onBackPressed();
		Intent intent = new Intent(this, Splash_Activity_2.class);
		startActivity(intent);
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResult) {
        if (requestCode == 4) {
            // Requests read access again under code 1; results for code 1 match neither branch and
            // are ignored.
            if (grantResult[0] != PackageManager.PERMISSION_GRANTED) {
                if (checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 1);
                }
            }


        } else if (requestCode == 2000) {
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with both permissions
            perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // An empty result array, as when the request is interrupted, changes nothing.
            if (grantResult.length > 0) {
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResult[i]);
                // Check for both permissions
                if (perms.get(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Only the start button sets startPressed, so frame selection opens here only
                    // when that button asked for the permissions.
                    if (startPressed) {
                        openSelectFrameScreen();
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)) {
                        showPermissionDialog("Permission required for this app", new PermissionDialogListener(this));
                    } else {
                        // After a denial, a false rationale answer means the user chose not to be
                        // asked again, so only the settings hint is left.
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                    }
                }
            }


        }

    }


    @Override
    public void onClick(View view) {


		switch (view.getId()) {


			case R.id.llstart:

                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
				startPressed = true;
				albumPressed = false;
				// Below Android 6.0, storage access is granted at install, so frame selection
				// opens directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (!checkStoragePermissions()) {
						// While permissions are pending, frame selection opens later from
						// onRequestPermissionsResult.
						return;
					}
				}
				openSelectFrameScreen();
				break;

            // Single frame and album open without any permission check; only single frame skips
            // the press animation.
            case R.id.singleframe:
                Intent singleintent = new Intent(this, EditSingleframe.class);
                startActivity(singleintent);
                break;

			case R.id.llalbum:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.viewpush));
				Intent albumIntent = new Intent(HomeActivity.this, MyCreationActivity.class);
				startActivity(albumIntent);
				break;
		}
	}



}
