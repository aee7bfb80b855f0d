/*
 * Final screen after an image is made. It shows AppUtils.currentBitmap and the saved path, and
 * shares AppUtils.currentUri to a specific app or through a system chooser. It also runs AdMob and
 * Facebook interstitials and a recurring rating prompt. onCreate builds and loads the AdMob ad,
 * reads AppUtils.currentImagePath, wires the views and then checks the rating counter. onResume
 * replaces the Facebook ad each time. The rating state lives in the isRated and dialog_count
 * preferences, which the dialog's listeners reset.
 */
package teltara.familyphotoframe.activity;

import android.support.v7.app.AppCompatActivity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.R;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
   
    private ImageView whatsappButton;
    private ImageView facebookButton;
    private ImageView instagramButton;
    private ImageView hikeButton;
    private ImageView shareMoreButton;
    private ImageView finalImageView;
    private ImageView albumButton;
    /**
     * Static, so the value last read or advanced by checkRatingDialog is shared by every instance
     * of this activity.
     */
    static int dialogCount;
    FrameLayout saveImageFrame;
    ProgressBar progressBar;
    private String imagePath;
    /**
     * Created once in onCreate. loadAd reloads it, and ShareAdListener calls loadAd whenever an ad
     * closes.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Replaced on every resume and destroyed in onDestroy.
     */
    private InterstitialAd fbInterstitialAd;
    int counter = 0;
    private TextView pathText;
    Handler handler = new Handler();
    private String logTag = "Shareactiity";

    /**
     * Builds an AdMob interstitial with the unit id from resources but does not load it. Its
     * ShareAdListener calls loadAd again after an ad closes, so a new one is requested each time.
     */
    private com.google.android.gms.ads.InterstitialAd createAd() {
        com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        adMobInterstitial.setAdListener(new ShareAdListener(this));
        return adMobInterstitial;
    }

    /**
     * Must run after setContentView and after imagePath is assigned, because it puts imagePath
     * into the path text. It starts the background ProgressTask only after the progress bar and
     * save frame have been looked up.
     */
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        saveImageFrame = (FrameLayout) findViewById(R.id.saveimageframe);

        startBackgroundTask();

        pathText = (TextView) findViewById(R.id.ic_path);
        pathText.setText(imagePath);

        finalImageView = (ImageView) findViewById(R.id.ivFinalImage);
        // Displays the bitmap held in AppUtils.currentBitmap; the file at imagePath is not decoded
        // here.
        finalImageView.setImageBitmap(AppUtils.currentBitmap);
        finalImageView.setOnClickListener(this);


        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);

        instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);

        hikeButton = (ImageView) findViewById(R.id.iv_Hike);
        hikeButton.setOnClickListener(this);

        shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);

        albumButton = (ImageView) findViewById(R.id.album_btn);
        albumButton.setOnClickListener(this);
    }


    /**
     * Package-visible so ShareAdListener can call it. Each call sends a fresh AdRequest to the ad
     * made in onCreate, so it must not run before createAd has assigned the field.
     */
    final void loadAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void loadFbAd() {
        // The previous ad is destroyed before the field is overwritten, so only one Facebook
        // interstitial is held at a time.
        if (this.fbInterstitialAd != null) this.fbInterstitialAd.destroy();
        this.fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        this.fbInterstitialAd.setAdListener(new ShareInterstitialListener(this));
        this.fbInterstitialAd.loadAd();
    }

    /**
     * Reads dialog_count and, when it is exactly 1, posts ShareRefreshRunnable to run after 3
     * seconds. Then, only if isRated is true, it advances the count and saves it, wrapping 6 back
     * to 1. A stored 5 becomes 6 and is saved as 1, so the next visit schedules the runnable
     * again. A stored 1 both schedules now and is saved as 2. The check for 1 uses the value read
     * before the increment.
     */
    private void checkRatingDialog() {
        dialogCount = AppUtils.getIntPreference(this, "dialog_count");
        Log.d(this.logTag, "onCreate: pref" + dialogCount);
        // The isFinishing check stops the delayed task from being scheduled on an activity that is
        // already closing.
        if (dialogCount == 1 && !isFinishing()) {
            Log.d(this.logTag, "onCreate: pref");
            new Handler().postDelayed(new ShareRefreshRunnable(this), 3000);
        }
        // After NoThanksListener or RemindLaterListener, isRated is false and dialog_count is 1,
        // so this block is skipped and the count stays at 1.
        if (AppUtils.getBooleanPreference(this, "isRated")) {
            dialogCount++;
            if (dialogCount == 6) {
                dialogCount = 1;
            }
            AppUtils.saveIntPreference(this, "dialog_count", dialogCount);
        }
    }

    /**
     * Each call starts a new thread running a ProgressTask bound to this activity.
     */
    private void startBackgroundTask() {
        new Thread(new ProgressTask(this)).start();
    }

  
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each app-specific branch sends ACTION_SEND to one package. If starting it throws, the catch
     * breaks out of the switch to the Toast at the end with that branch's message. Every
     * successful start, plus the album, chooser and default branches, returns before the Toast,
     * and a tap on the final image falls to default.
     */
    public void onClick(View view) {
        Intent intent;
        String message;
        switch (view.getId()) {
           
            // Opens the saved-images grid and finishes this screen so it leaves the back stack.
            case R.id.album_btn:
                startActivity(new Intent(this, MyCreationActivity.class));
                finish();
                return;
            case R.id.iv_Hike:
                // message is assigned before the try, so it is definitely assigned when the catch
                // breaks to the Toast.
                message = "Hike doesn't installed";
                try {
                    intent = new Intent(Intent.ACTION_SEND);
                    // With setPackage, startActivity throws ActivityNotFoundException when no
                    // activity in that package handles the intent; the catch turns this into the
                    // Toast.
                    intent.setPackage("com.bsb.hike");
                    intent.setType("image/*");
                    // Every share intent carries the app name and store link as text and
                    // AppUtils.currentUri as the image stream.
                    intent.putExtra(Intent.EXTRA_TEXT, AppUtils.appName + " Created By : " + AppUtils.appPlayStoreUrl);
                    intent.putExtra(Intent.EXTRA_STREAM, AppUtils.currentUri);
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    break;
                }
            case R.id.iv_Share_More:
                // Not wrapped in a try: the chooser lets the user pick any app that accepts an
                // image share.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, AppUtils.appName + " Create By : " + AppUtils.appPlayStoreUrl);
                intent.putExtra(Intent.EXTRA_STREAM, AppUtils.currentUri);
                Intent chooser = Intent.createChooser(intent, "Share Image using");
                startActivity(chooser);
                return;
            case R.id.iv_facebook:
                message = "Facebook doesn't installed";
                try {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.facebook.katana");
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, AppUtils.appName + " Created By : " + AppUtils.appPlayStoreUrl);
                    intent.putExtra(Intent.EXTRA_STREAM, AppUtils.currentUri);
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    break;
                }
            case R.id.iv_instagram:
                message = "Instagram doesn't installed";
                try {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setPackage("com.instagram.android");
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, AppUtils.appName + " Created By : " + AppUtils.appPlayStoreUrl);
                    intent.putExtra(Intent.EXTRA_STREAM, AppUtils.currentUri);
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    break;
                }
            case R.id.iv_whatsapp:
                message = "WhatsApp doesn't installed";
                try {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp");
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, AppUtils.appName + " Created By : " + AppUtils.appPlayStoreUrl);
                    intent.putExtra(Intent.EXTRA_STREAM, AppUtils.currentUri);
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    break;
                }
            default:
                return;
        }
        // Reached only from a catch block in one of the app-specific branches.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Order matters here. createAd must assign interstitialAd before loadAd uses it, imagePath
     * must be read from AppUtils before initViews displays it, and checkRatingDialog runs last.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_share);
        this.interstitialAd = createAd();
        loadAd();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.imagePath = AppUtils.currentImagePath;
        initViews();
        checkRatingDialog();
    }

    /**
     * A new Facebook interstitial is created and loaded on every resume, destroying the previous
     * one.
     */
    protected void onResume() {
        super.onResume();
        loadFbAd();
    }

    protected void onDestroy() {
        // The field is still null if the activity is destroyed before its first onResume, so it is
        // checked first.
        if (this.fbInterstitialAd != null) this.fbInterstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK, so both are
     * set. A device with no handler for the store link gets a Toast instead of an uncaught
     * exception.
     */
    public void openPlayStore() {
        Uri uri = Uri.parse(AppUtils.appPlayStoreUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Full-screen translucent dialog with no title. setCancelable(false) means
     * back presses and outside taps do not close it.
     */
    public void showRateDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the default display's size so the dialog window can be set to it below.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double height = displayMetrics.heightPixels;
        double width = displayMetrics.widthPixels;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The window takes the full display width and height.
        dialog.getWindow().setLayout((int) width, (int) height);
        dialog.setContentView(R.layout.rate_dialog);
        TextView rateText = (TextView) dialog.findViewById(R.id.rate);
        TextView remindLaterText = (TextView) dialog.findViewById(R.id.remindlater);
        TextView noThanksText = (TextView) dialog.findViewById(R.id.nothanks);
        ((ImageView) dialog.findViewById(R.id.img)).setAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
        // Each listener receives the dialog so it can cancel it. The remind-later and no-thanks
        // listeners reset isRated to false and dialog_count to 1.
        rateText.setOnClickListener(new RateClickListener(this, dialog));
        remindLaterText.setOnClickListener(new RemindLaterListener(this, dialog));
        noThanksText.setOnClickListener(new NoThanksListener(this, dialog));
        dialog.show();
    }
}
