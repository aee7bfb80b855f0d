/*
 * Runs the single-photo editor screen: the user picks a gallery photo into galleryImage, then
 * tints it with the EffectFilters buttons, the brightness seek bar, frames from the "frame"
 * assets, stickers from the "sticker" assets and text overlays returned by TextActivity. Saving
 * flattens mainFrame, with photo, frame and overlays, into one bitmap, writes it as a JPEG and
 * opens ShareActivity. State passes between screens through static fields: selectedUri and
 * selectedBitmap here, TextActivity.resultBitmap, and AppUtils.currentBitmap and currentImagePath.
 * The AdMob interstitial is created and loaded in onCreate and shown after a save. The Facebook
 * interstitial is rebuilt on every onResume, and adRunnable is posted 4 seconds later.
 */
package teltara.familyphotoframe.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.R;
import teltara.familyphotoframe.TextSticker.StickerListAdapter;
import teltara.familyphotoframe.TextSticker.TextActivity;
import teltara.familyphotoframe.View.FrameImageView;
import teltara.familyphotoframe.View.FrameOverlay;
import teltara.familyphotoframe.touch.GalleryTouchListener;
import teltara.familyphotoframe.views.EffectFilters;
import teltara.familyphotoframe.views.HorizontalListView;

public class EditSingleframe extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    Bitmap backgroundBitmap;
    Bitmap cachedBitmap;
    /**
     * Replaced on each successful gallery pick. Being static, it outlives this activity instance.
     */
    public static Uri selectedUri;
    ImageView galleryImage;
    ImageView frameImage, brightnessButton, loadButton, filterButton, stickerButton, textButton, saveButton,
            effect1Button, effect2Button, effect3Button, effect4Button, effect5Button, effect6Button,
            effect7Button, effect8Button, effect9Button, effect10Button, effect11Button, effect12Button;
    private ImageView frameButton;
    FrameImageView stickerView;
    HorizontalScrollView effectScroll;
    FrameLayout mainFrame;
    HorizontalListView stickerList;
    ArrayList<String> stickerNames;
    ArrayList<String> frameNames;
    SeekBar seekBar;
    /**
     * Gallery picker request code; onActivityResult uses 2 for the text screen, so the two must
     * differ.
     */
    private static int pickRequestCode = 1;
    /**
     * Full decoded bitmap of the last picked photo; static, like selectedUri.
     */
    public static Bitmap selectedBitmap;
    ArrayList<Integer> stickerIdsUnused = new ArrayList<Integer>();
    /**
     * Ids of every overlay view added by addStickerView; hideControlItems walks this list to find
     * the overlays again in mainFrame.
     */
    ArrayList<Integer> stickerIds = new ArrayList<Integer>();
    private StickerListAdapter stickerAdapter;
    private HorizontalListView frameList;
    /**
     * Id given to the most recently added overlay.
     */
    int stickerViewId;
    /**
     * When true, onResume does not post adRunnable.
     */
    boolean adScheduled = false;
    InterstitialAd facebookAd;

    /**
     * Created with the activity, so adRunnable runs on the thread that built it.
     */
    Handler handler = new Handler();
    /**
     * Posted 4000 ms after each onResume and removed in onPause, so it only fires if the screen
     * stays in front that long.
     */
    Runnable adRunnable = new EditSingleframeRunner(this);

    /**
     * Shared by every overlay view built in addStickerView.
     */
    FrameOverlay.FrameOverlayListener stickerListener = new SingleframeOverlayListener(this);

    private com.google.android.gms.ads.InterstitialAd adMobAd;

    /**
     * Does nothing if the ad is missing or still loading; nothing here retries later.
     */
    private void showAdMobAd() {
        if (adMobAd != null) {
            if (adMobAd.isLoaded()) {
                adMobAd.show();
            }
        }
    }

    /**
     * Show face book ad.
     */
    final void showFacebookAd() {
        // Shows the interstitial only once it has finished loading; otherwise the call is silently
        // dropped.
        if (facebookAd != null) {
            if (facebookAd != null && facebookAd.isAdLoaded()) {
                facebookAd.show();
            }
        }
    }

    /**
     * Draws the view and all its children into a new ARGB_8888 bitmap at the view's current size,
     * 4 bytes per pixel (1080×1920 is about 8.3 MB). The view must already be laid out, because
     * Bitmap.createBitmap throws for a width or height of 0.
     */
    private Bitmap captureView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG under AppUtils.picFrameFolder, named by the time to
     * the second. Two saves in the same second get the same name. Returns false, after telling the
     * user, when the write fails.
     */
    private boolean saveImageInCache(Bitmap currentImageBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File root = Environment.getExternalStorageDirectory();
        File cacheDir = new File(root.getAbsolutePath() + "/" + AppUtils.picFrameFolder);
        // The mkdirs result is not checked; if the folder can't be made, the FileOutputStream
        // below throws and the catch reports it.
        cacheDir.mkdirs();
        // The stamp has one-second resolution in the pattern yyyyMMdd_HHmmss, and the local
        // default time zone applies.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = date + ".jpeg";
        File imageFile = new File(cacheDir, fileName);
        imageFile.renameTo(imageFile);
        String cacheImageUri = "file://" + root.getAbsolutePath() + "/" + AppUtils.picFrameFolder + "/" + fileName;
        AppUtils.currentImagePath = root.getAbsolutePath() + "/" + AppUtils.picFrameFolder + "/" + fileName;
        Log.d("cache uri=", AppUtils.currentImagePath);
        // On a write failure the user is told and false is returned, though currentImagePath
        // already points to the new name.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            if (!currentImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new IOException("JPEG not written");
            out.flush();
            out.close();
            // The old scan broadcast and MediaScannerConnection both ask the media scanner to
            // index the new file, so it appears in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(cacheImageUri)));
            MediaScannerConnection.scanFile(this, new String[]{AppUtils.currentImagePath}, null, new SingleframeMediaScanListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds frameNames as "path/name" entries for each asset under path. On an IOException the
     * list stays empty or partial, and the frame strip simply shows fewer items.
     */
    private void listFrameAssets(String path) {
        frameNames = new ArrayList<String>();
        frameNames.clear();
        AssetManager mngr = getResources().getAssets();
        try {
            String[] list = mngr.list(path);
            if (list != null) {
                for (int i = 0; i < list.length; ++i) {
                    frameNames.add(path + "/" + list[i]);
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Create brightness filter porter duff color filter.
     *
     * @param progressValue the progress value
     * @return the porter duff color filter
     */
    public static PorterDuffColorFilter createBrightnessFilter(int progressValue) {
        // Progress 100 is neutral. Above it, white is laid over the image with alpha
        // 255*(p-100)/100: p=150 gives 127. Below it, black is laid only over the image's own
        // pixels (SRC_ATOP) with alpha 255*(100-p)/100: p=40 gives 153 and p=0 gives 255, fully
        // black. Integer division truncates, and the alpha stays within 0–255 only for progress 0
        // to 200.
        PorterDuffColorFilter filter;
        if (progressValue >= 100) {
            int value = 255 * (progressValue - 100) / 100;
            filter = new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = 255 * (100 - progressValue) / 100;
            filter = new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
        return filter;
    }

    /**
     * Same as listFrameAssets, but fills stickerNames.
     */
    private void listStickerAssets(String path) {
        stickerNames = new ArrayList<String>();
        stickerNames.clear();
        AssetManager mngr = getResources().getAssets();
        try {
            String[] list = mngr.list(path);
            if (list != null) {
                for (int i = 0; i < list.length; ++i) {
                    stickerNames.add(path + "/" + list[i]);
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Finds and wires every control except frameList, which onCreate sets up afterwards. onClick
     * reads frameList, so it can't run until onCreate has finished.
     */
    private void initViews() {
        mainFrame = (FrameLayout) findViewById(R.id.mainframe);
        frameImage = (ImageView) findViewById(R.id.imgfmr);
        frameButton = (ImageView) findViewById(R.id.imgframe);
        frameButton.setOnClickListener(this);
        loadButton = (ImageView) findViewById(R.id.imgload);
        loadButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.imgsave);
        saveButton.setOnClickListener(this);
        textButton = (ImageView) findViewById(R.id.imgtext);
        textButton.setOnClickListener(this);
        brightnessButton = (ImageView) findViewById(R.id.imgbrigh);
        brightnessButton.setOnClickListener(this);
        galleryImage = (ImageView) findViewById(R.id.imgglry);
        galleryImage.setOnTouchListener(new GalleryTouchListener());
        filterButton = (ImageView) findViewById(R.id.imgfil);
        filterButton.setOnClickListener(this);
        stickerButton = (ImageView) findViewById(R.id.imgstick);
        stickerButton.setOnClickListener(this);
        effectScroll = (HorizontalScrollView) findViewById(R.id.hleffect);
        stickerList = (HorizontalListView) findViewById(R.id.hlstick);
        effect1Button = (ImageView) findViewById(R.id.effect1);
        effect1Button.setOnClickListener(this);
        effect2Button = (ImageView) findViewById(R.id.effect2);
        effect2Button.setOnClickListener(this);
        effect3Button = (ImageView) findViewById(R.id.effect3);
        effect3Button.setOnClickListener(this);
        effect4Button = (ImageView) findViewById(R.id.effect4);
        effect4Button.setOnClickListener(this);
        effect5Button = (ImageView) findViewById(R.id.effect5);
        effect5Button.setOnClickListener(this);
        effect6Button = (ImageView) findViewById(R.id.effect6);
        effect6Button.setOnClickListener(this);
        effect7Button = (ImageView) findViewById(R.id.effect7);
        effect7Button.setOnClickListener(this);
        effect8Button = (ImageView) findViewById(R.id.effect8);
        effect8Button.setOnClickListener(this);
        effect9Button = (ImageView) findViewById(R.id.effect9);
        effect9Button.setOnClickListener(this);
        effect10Button = (ImageView) findViewById(R.id.effect10);
        effect10Button.setOnClickListener(this);
        effect11Button = (ImageView) findViewById(R.id.effect11);
        effect11Button.setOnClickListener(this);
        effect12Button = (ImageView) findViewById(R.id.effect12);
        effect12Button.setOnClickListener(this);
        // Effects 1, 11 and 12 get separate thumbnail versions for their buttons; effects 2 to 10
        // tint their buttons with the same call that onClick later applies to the photo.
        EffectFilters.applyEffect1Thumbnail(effect1Button);
        EffectFilters.applyEffect2(effect2Button);
        EffectFilters.applyEffect3(effect3Button);
        EffectFilters.applyEffect4(effect4Button);
        EffectFilters.applyEffect5(effect5Button);
        EffectFilters.applyEffect6(effect6Button);
        EffectFilters.applyEffect7(effect7Button);
        EffectFilters.applyEffect8(effect8Button);
        EffectFilters.applyEffect9(effect9Button);
        EffectFilters.applyEffect10(effect10Button);
        EffectFilters.applyEffect11Thumbnail(effect11Button);
        EffectFilters.applyEffect12Thumbnail(effect12Button);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SingleframeColorSeekListener(this));
        // stickerNames must be filled before the adapter is built, since the adapter takes the
        // list as it stands.
        listStickerAssets("sticker");
        stickerAdapter = new StickerListAdapter(stickerNames, this);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new SingleframeAssetLoadClickListener(this));
    }

    /**
     * Opens the gallery picker under pickRequestCode, which onActivityResult checks.
     */
    private void pickImage() {
        //Create an Intent with action as ACTION_PICK
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Launching the Intent.
        startActivityForResult(intent, pickRequestCode);
    }

    /**
     * Wraps TextActivity.resultBitmap, as it stands at this moment, in a new overlay on top of
     * mainFrame. It also registers the overlay's id so hideControlItems can reach it.
     */
    private void addStickerView() {
        stickerView = new FrameImageView(EditSingleframe.this, stickerListener);
        stickerView.setImageBitmap(TextActivity.resultBitmap);
        stickerViewId = new Random().nextInt();
        // make the view id non-negative
        if (stickerViewId < 0) {
            // x - 2x equals -x, so -7 becomes 7. For Integer.MIN_VALUE the doubling wraps to 0 and
            // the id stays negative.
            stickerViewId -= stickerViewId * 2;
        }
        stickerView.setId(stickerViewId);
        stickerIds.add(stickerViewId);
        stickerView.setOnClickListener(new SingleframeControlsClickListener(this));
        mainFrame.addView(stickerView);
    }

    /**
     * Load ad mob ad.
     */
    final void loadAdMobAd() {

        // adMobAd must already exist; onCreate calls createAdMobAd first.
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobAd.loadAd(adRequest);
    }

    private void loadFacebookAd() {
        // The previous ad is destroyed before it is replaced, so each resume starts from a fresh
        // request.
        if (facebookAd != null) facebookAd.destroy();
        facebookAd = new InterstitialAd(EditSingleframe.this, getResources().getString(R.string.fb_interstitial1));
        facebookAd.setAdListener(new SingleframeInterstitialListener(this));
        // Load a new interstitial ad
        facebookAd.loadAd();
    }

    /**
     * Hide control items.
     */
    final void hideControlItems() {
        // Looks each stored id up in mainFrame. An id whose view is gone gives null, fails the
        // instanceof test and is skipped.
        for (int i = 0; i < stickerIds.size(); i++) {
            View stickerView = mainFrame.findViewById(stickerIds.get(i));
            if (stickerView instanceof FrameImageView) {
                ((FrameImageView) stickerView).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Built but not loaded; loadAdMobAd starts the request.
     */
    private com.google.android.gms.ads.InterstitialAd createAdMobAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(EditSingleframe.this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new SingleframeAdListener(EditSingleframe.this));
        return interstitialAd;
    }


    /**
     * Only a successful pick with data replaces the photo. Only a successful result from the text
     * screen (code 2) adds an overlay.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null) {
                // Both the local uri and the static selectedUri take the same result URI.
                Uri uri = data.getData();
                selectedUri = data.getData();
                // A decode or read error is reported by the catch below, and the previous photo
                // stays.
                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                galleryImage.setImageBitmap(selectedBitmap);
            }
            // Code 2 is the text screen started from onClick.
            if (requestCode == 2 && resultCode == RESULT_OK) {
                addStickerView();
            }
        } catch (Exception e) {
            // An exception thrown by addStickerView also ends here with this same message.
            Toast.makeText(this, "Image not loaded", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Each panel button hides the other panels and shows its own, so at most one of the seek
        // bar, effect strip, sticker strip and frame strip is open.
        switch (v.getId()) {
            case R.id.imgload:
                seekBar.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                pickImage();
                break;
            case R.id.imgstick:
                seekBar.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
                break;
            case R.id.imgframe:
                seekBar.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.VISIBLE);
                break;
            case R.id.imgsave:
                seekBar.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                // Overlay handles are hidden before the capture so they don't appear in the saved
                // image.
                hideControlItems();
                if (galleryImage.getDrawable() == null) {
                    Toast.makeText(this, "First Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    // Order matters: capture, then save (which sets currentImagePath), then open
                    // ShareActivity, which reads that path. A failed save opens nothing.
                    AppUtils.currentBitmap = captureView(mainFrame);
                    if (!saveImageInCache(AppUtils.currentBitmap)) break;
                    startActivity(new Intent(this, ShareActivity.class));
                    // The AdMob interstitial is shown only after a save succeeds and the share
                    // screen has been started.
                    showAdMobAd();
                }
                break;
            case R.id.imgfil:
                seekBar.setVisibility(View.GONE);
                effectScroll.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                break;
            case R.id.imgbrigh:
                seekBar.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                break;
            case R.id.imgtext:
                hideControlItems();
                seekBar.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                startActivityForResult(new Intent(EditSingleframe.this, TextActivity.class), 2);
                break;
            // Applies the chosen effect to the photo view itself, not to selectedBitmap.
            case R.id.effect1:
                EffectFilters.applyEffect1(galleryImage);
                break;
            case R.id.effect2:
                EffectFilters.applyEffect2(galleryImage);
                break;
            case R.id.effect3:
                EffectFilters.applyEffect3(galleryImage);
                break;
            case R.id.effect4:
                EffectFilters.applyEffect4(galleryImage);
                break;
            case R.id.effect5:
                EffectFilters.applyEffect5(galleryImage);
                break;
            case R.id.effect6:
                EffectFilters.applyEffect6(galleryImage);
                break;
            case R.id.effect7:
                EffectFilters.applyEffect7(galleryImage);
                break;
            case R.id.effect8:
                EffectFilters.applyEffect8(galleryImage);
                break;
            case R.id.effect9:
                EffectFilters.applyEffect9(galleryImage);
                break;
            case R.id.effect10:
                EffectFilters.applyEffect10(galleryImage);
                break;
            case R.id.effect11:
                EffectFilters.applyEffect11(galleryImage);
                break;
            case R.id.effect12:
                EffectFilters.applyEffect12(galleryImage);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // The ad object must exist before loadAdMobAd uses it.
        adMobAd = createAdMobAd();
        loadAdMobAd();
        // Full-screen mode hides the status bar for this editor.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
        // frameNames must be listed before FrameAdapter is built from it.
        listFrameAssets("frame");
        frameList = (HorizontalListView) findViewById(R.id.framesingle);
        FrameEditActivity.FrameAdapter adapter = new FrameEditActivity.FrameAdapter(frameNames, this);
        frameList.setAdapter(adapter);
        frameList.setOnItemClickListener(new SingleframeAssetClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFacebookAd();
        if (!adScheduled) {
            // Scheduled anew on each resume, because onPause removes any pending run.
            handler.postDelayed(adRunnable, 4000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume posts it again.
        handler.removeCallbacks(adRunnable);
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook ad that the last onResume created.
        if (facebookAd != null) facebookAd.destroy();
        super.onDestroy();
    }
}
