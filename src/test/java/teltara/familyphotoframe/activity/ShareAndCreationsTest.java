/*
 * Robolectric tests for ShareActivity and MyCreationActivity, driven through static AppUtils
 * fields, image files in the external picframe folder, and the app's SharedPreferences.
 * ShareActivity is launched after seeding AppUtils.currentBitmap, currentImagePath and currentUri
 * with a freshly written noise JPEG. Tests then click share buttons and inspect the intents
 * started, or advance the looper clock three seconds and check the rate dialog and the isRated and
 * dialog_count preferences. MyCreationActivity is launched over files written into the same
 * folder, its grid rows are clicked, and its AlertDialogs are answered through ShadowAlertDialog.
 * Two local shadows replace MediaScannerConnection.scanFile and WallpaperManager.setBitmap so
 * their inputs can be checked. Every launched ShareActivity is recorded so tearDown can stop its
 * background progress thread.
 */
package teltara.familyphotoframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.HomeActivity;
import teltara.familyphotoframe.R;

/**
 * ShareActivity (preview, sharing, album, rate dialog) and MyCreationActivity (saved pictures with
 * full-screen view, delete, share and set as wallpaper).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndCreationsTest {

    /**
     * Every ShareActivity built in the current test; tearDown walks this list.
     */
    private final List<ShareActivity> shareActivities = new ArrayList<>();
    /**
     * The picframe folder under external storage, where both activities' pictures are written and
     * listed.
     */
    private File folder;
    private Context context;

    /** Completes a scan the way the device's scanner does: the file's media Uri comes back. */
    @Implements(MediaScannerConnection.class)
    public static class CompletingScanner {
        /**
         * Returned for every scan, so the share test can tell the scanner's Uri apart from the
         * file's own Uri.
         */
        static final Uri MEDIA_URI = Uri.parse("content://media/external/images/media/7");
        /**
         * Static, so it survives between tests; it is only read after a scan made in the same
         * test.
         */
        static String scannedPath;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Only the first path is recorded and reported, and the callback runs on the caller's
            // thread before scanFile returns.
            scannedPath = paths[0];
            callback.onScanCompleted(paths[0], MEDIA_URI);
        }
    }

    /**
     * Keeps the wallpaper the app sets. Robolectric's own wallpaper shadow names a class that
     * SDK 35 lacks (android.app.wallpaper.WallpaperDescription) and fails to load there.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaper {
        /**
         * Static and set by any test that uses this shadow, so the wallpaper test clears it before
         * relying on it.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = fullImage;
            return 1;
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        folder = new File(Environment.getExternalStorageDirectory(), AppUtils.picFrameFolder);
        // mkdirs makes sure the folder exists before writePhoto and writeBytes write into it.
        folder.mkdirs();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Ends each ProgressTask thread before the next test.
        for (ShareActivity activity : shareActivities) {
            activity.counter = 100;
        }
        // The pause gives each progress thread time to see the raised counter and stop before the
        // next test begins.
        Thread.sleep(60);
        // Static state is reset so premium mode or a leftover bitmap cannot leak into the next
        // test.
        AppUtils.isPremium = false;
        AppUtils.currentBitmap = null;
    }

    private File writePhoto(String name) throws IOException {
        // Noise, so the compressed file is well over the 1024 bytes the list asks for.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // Seeding with the name's hash gives the same pixels for the same name on every run.
        Random random = new Random(name.hashCode());
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // Alpha is forced opaque, and nextInt gives RGB values from 0 up to 0xFFFFFE.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Names ending in .png are written as PNG and all others as JPEG, so the extension
            // matches the content.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Zero-filled files of a set size, used to build entries the creations list must leave out:
     * one too small, one with a non-picture extension.
     */
    private void writeBytes(String name, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(new byte[size]);
        }
    }

    private ShareActivity launchShare() throws IOException {
        File saved = writePhoto("saved.jpg");
        // A separate 20x30 bitmap, so the preview check can prove by identity that the activity
        // shows currentBitmap rather than decoding the file.
        AppUtils.currentBitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        AppUtils.currentImagePath = saved.getPath();
        AppUtils.currentUri = Uri.fromFile(saved);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        shareActivities.add(activity);
        return activity;
    }

    private SharedPreferences prefs() {
        // The preferences file named after the package, where the tests read and seed isRated and
        // dialog_count.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    private Dialog rateDialogAfterDelay() {
        // Moves the looper clock 3000 ms ahead and runs every delayed task that falls due, which
        // is when the rate dialog appears.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private MyCreationActivity launchCreations() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View row(MyCreationActivity activity, int index) {
        // getChildAt counts laid-out children, and setup has already laid out the grid, so row 0
        // exists once one picture is listed.
        return ((GridView) activity.findViewById(R.id.lv_my_creation)).getChildAt(index);
    }

    private void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The button constant picks the answer: BUTTON_POSITIVE confirms, BUTTON_NEGATIVE cancels.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareShowsSavedPictureAndPathThenHidesProgress() throws Exception {
        ShareActivity activity = launchShare();

        ImageView preview = activity.findViewById(R.id.ivFinalImage);
        // assertSame shows the preview holds the very bitmap placed in AppUtils.currentBitmap.
        assertSame(AppUtils.currentBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        assertEquals(AppUtils.currentImagePath, ((TextView) activity.findViewById(R.id.ic_path)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saveimageframe).getVisibility());

        // The progress thread runs in real time, so this polls up to 200 × 50 ms = 10 s, idling
        // the looper each time so the progress updates it posts reach the bar.
        for (int i = 0; i < 200 && activity.progressBar.getProgress() < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(100, activity.progressBar.getProgress());
        // At 100 the saving frame is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.saveimageframe).getVisibility());
    }

    @Test
    public void namedAppButtonSendsPictureAndCaptionToThatApp() throws Exception {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareActivity activity = launchShare();

        activity.findViewById(R.id.iv_whatsapp).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(AppUtils.currentUri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The caption is the app name followed by " Created By : " and the store URL.
        assertEquals(AppUtils.appName + " Created By : " + AppUtils.appPlayStoreUrl, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void missingAppGivesToast() throws Exception {
        // Nothing is registered for Instagram, so the activity must report the missing app instead
        // of starting it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareActivity activity = launchShare();

        activity.findViewById(R.id.iv_instagram).performClick();

        // No activity was started, and the toast below carries the message.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreSendsPictureThroughChooser() throws Exception {
        ShareActivity activity = launchShare();

        activity.findViewById(R.id.iv_Share_More).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(AppUtils.currentUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void albumOpensMyCreations() throws Exception {
        ShareActivity activity = launchShare();

        activity.findViewById(R.id.album_btn).performClick();

        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Album starts MyCreationActivity and also finishes the share screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateNowOpensStoreAndMarksRated() throws Exception {
        ShareActivity activity = launchShare();
        Dialog dialog = rateDialogAfterDelay();

        // Rate Now opens the store URL, stores isRated true, leaves dialog_count at 2 and
        // dismisses the dialog.
        dialog.findViewById(R.id.rate).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(AppUtils.appPlayStoreUrl), store.getData());
        assertTrue(prefs().getBoolean("isRated", false));
        assertEquals(2, prefs().getInt("dialog_count", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void remindLaterAndNoThanksResetCountToOneUnrated() throws Exception {
        // Both answers run in one test; the preferences are reset at the top of each pass, and
        // each pass launches a new tracked ShareActivity.
        for (int answer : new int[]{R.id.remindlater, R.id.nothanks}) {
            prefs().edit().putBoolean("isRated", true).putInt("dialog_count", 1).commit();
            launchShare();
            // A rated count advances on the visit.
            assertEquals(2, prefs().getInt("dialog_count", 0));
            // The dialog still appears although the count is now 2, because this visit read the
            // stored 1 before advancing it.
            Dialog dialog = rateDialogAfterDelay();

            dialog.findViewById(answer).performClick();

            assertFalse(prefs().getBoolean("isRated", true));
            // Either answer resets the count to 1 and marks the app unrated.
            assertEquals(1, prefs().getInt("dialog_count", 0));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void rateDialogOnlyWhenStoredCountIsOne() throws Exception {
        // Rated at 5: wraps to 1, but this visit read 5 and shows nothing.
        prefs().edit().putBoolean("isRated", true).putInt("dialog_count", 5).commit();
        launchShare();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // No dialog has been shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
        // Stored 5 wraps to 1 on this visit.
        assertEquals(1, prefs().getInt("dialog_count", 0));

        // Unrated at 3: the count stays and no dialog comes.
        prefs().edit().putBoolean("isRated", false).putInt("dialog_count", 3).commit();
        launchShare();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        // Unrated, the count stays at 3 and no dialog is shown.
        assertEquals(3, prefs().getInt("dialog_count", 0));
    }

    @Test
    public void creationsListsOnlyPictureFiles() throws Exception {
        File photo = writePhoto("frame1.jpg");
        File png = writePhoto("frame2.png");
        // Too small to pass the 1024-byte floor despite its .jpg name.
        writeBytes("tiny.jpg", 200);
        // Large enough, but not a picture extension.
        writeBytes("notes.txt", 4000);

        MyCreationActivity activity = launchCreations();

        // imagePaths is static; it is copied and sorted because listing order is not fixed.
        List<String> listed = new ArrayList<>(MyCreationActivity.imagePaths);
        Collections.sort(listed);
        assertEquals(Arrays.asList(photo.getPath(), png.getPath()), listed);
        // The grid's adapter holds the same two entries.
        assertEquals(2, ((GridView) activity.findViewById(R.id.lv_my_creation)).getAdapter().getCount());
    }

    @Test
    public void pictureTapOpensItFullScreen() throws Exception {
        writePhoto("frame1.jpg");
        MyCreationActivity activity = launchCreations();

        // Tapping a row's picture opens a dialog whose iv_image has a drawable set.
        row(activity, 0).findViewById(R.id.Iv_details_img).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_image)).getDrawable());
    }

    @Test
    public void deleteConfirmedRemovesFileAndRowCancelledKeepsBoth() throws Exception {
        File photo = writePhoto("frame1.jpg");
        MyCreationActivity activity = launchCreations();
        GridView grid = activity.findViewById(R.id.lv_my_creation);

        row(activity, 0).findViewById(R.id.Iv_deledt_img_list).performClick();
        // Cancelling keeps both the file and the row.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(photo.exists());
        assertEquals(1, grid.getAdapter().getCount());

        row(activity, 0).findViewById(R.id.Iv_deledt_img_list).performClick();
        // Confirming deletes the file, empties the grid, and shows the no-image toast.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(photo.exists());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = CompletingScanner.class)
    public void shareSendsScannedFileThroughChooser() throws Exception {
        File photo = writePhoto("frame1.jpg");
        MyCreationActivity activity = launchCreations();

        row(activity, 0).findViewById(R.id.Iv_share_img_list).performClick();
        // Confirming the share has the file scanned first, then sends the scanner's Uri through a
        // chooser.
        answer(AlertDialog.BUTTON_POSITIVE);

        assertEquals(photo.getPath(), CompletingScanner.scannedPath);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(CompletingScanner.MEDIA_URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(AppUtils.appName + " Created By : " + AppUtils.appPlayStoreUrl, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(shadows = RecordingWallpaper.class)
    public void setAsConfirmedSetsWallpaper() throws Exception {
        // Cleared because the static can hold a bitmap from an earlier test.
        RecordingWallpaper.wallpaper = null;
        writePhoto("frame1.jpg");
        MyCreationActivity activity = launchCreations();

        row(activity, 0).findViewById(R.id.Iv_set_as_img_list).performClick();
        // Cancelling must leave the wallpaper unset.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(RecordingWallpaper.wallpaper);

        row(activity, 0).findViewById(R.id.Iv_set_as_img_list).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // Width 64 matches the picture written by writePhoto, so the full-size file is what gets
        // set.
        assertEquals(64, RecordingWallpaper.wallpaper.getWidth());
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonAndBackKeyOpenHome() {
        MyCreationActivity activity = launchCreations();
        activity.findViewById(R.id.Iv_back_creation).performClick();
        // The back button starts HomeActivity and finishes the creations screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        MyCreationActivity other = launchCreations();
        // The system back key leads to HomeActivity as well.
        other.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
