/*
 * Robolectric tests for ImageEditActivity. Each test writes a small two-coloured PNG to a
 * temporary folder, points AppConfig.shareUri at it and builds the activity. It then drives the
 * tool buttons by clicking views and draining the main looper. Results are read from the shown
 * drawable, from the activity's public fields, or by pressing Done and decoding the file that
 * AppConfig.shareUri names afterwards. AppConfig's static fields are shared between tests, so
 * launch resets shareUri every time, and tests that check isEnabled set it before launching.
 */
package teltara.familyphotoframe.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import teltara.familyphotoframe.AppConfig;
import teltara.familyphotoframe.R;

/**
 * Native graphics mode gives Bitmap real pixel storage, PNG/JPEG compression and decoding, which
 * every colour check here relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditTest {
    /**
     * Channels are kept away from 0 and 255, so the negative (255 minus each channel) is a clearly
     * different colour and JPEG drift stays inside assertColour's tolerance.
     */
    private static final int RED = Color.rgb(200, 30, 30);
    private static final int BLUE = Color.rgb(30, 30, 200);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File photo;

    /** A 40x20 photo: left half red, right half blue. */
    @Before
    public void writePhoto() throws Exception {
        photo = writeImage("photo.png", 40, 20, RED, BLUE);
    }

    /**
     * Columns with x < w / 2 take the left colour and the rest take the right one, so a 40-wide
     * image gets columns 0–19 left and 20–39 right. With an odd width the right part is one column
     * wider.
     */
    private File writeImage(String name, int w, int h, int left, int right) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                b.setPixel(x, y, x < w / 2 ? left : right);
            }
        }
        // TemporaryFolder.newFile throws if the name already exists, so each image written within
        // one test needs its own name.
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality argument, so the file holds exactly the two
            // colours set above.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Opens the editor on the test photo, as a collage slot does. */
    private ImageEditActivity launch() {
        AppConfig.shareUri = Uri.parse(photo.getAbsolutePath());
        // setup() takes the activity through create, start and resume before it is returned.
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task already due on the main looper. Without it, work posted during startup
        // or by a click has not run yet when the assertions read state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        // performClick runs the listener at once; idle then runs anything that listener posted.
        activity.findViewById(id).performClick();
        idle();
    }

    /** Presses Done and reads back the picture it saved. */
    private static Bitmap done(Activity activity) {
        click(activity, R.id.ic_done);
        // A successful Done leaves shareUri naming the newly written file, so this decodes the
        // saved edit. Use it only when the save is expected to work, since after a failed save
        // shareUri still names the test photo.
        Bitmap saved = BitmapFactory.decodeFile(AppConfig.shareUri.toString());
        assertNotNull(saved);
        return saved;
    }

    /**
     * Alpha is ignored and each RGB channel must be within 19 of the expected value, so an
     * expected red of 55 accepts 36 to 74.
     */
    private static void assertColour(int expected, int actual) {
        assertTrue(String.format("expected #%06X got #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF),
                Math.abs(Color.red(expected) - Color.red(actual)) < 20
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 20
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 20);
    }

    /**
     * A quarter across and half down lands inside the left half at any saved size, e.g. (10, 10)
     * on 40x20, away from the colour boundary where JPEG smears.
     */
    private static int leftMiddle(Bitmap b) {
        return b.getPixel(b.getWidth() / 4, b.getHeight() / 2);
    }

    @Test
    public void showsThePhotoAndAnEffectChangesTheSavedColoursUntilOriginal() {
        ImageEditActivity activity = launch();
        // The drawable's bitmap still being 40 wide shows the photo is displayed at its own size.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_showimage)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertColour(RED, shown.getPixel(5, 5));

        // ef3 is the negative effect checked below: 255 − 200 = 55 and 255 − 30 = 225.
        click(activity, R.id.ef3);
        // Negative of (200, 30, 30).
        assertColour(Color.rgb(55, 225, 225), leftMiddle(done(activity)));

        // Done finished the first activity and changed shareUri, so a fresh launch starts again
        // from the untouched photo.
        activity = launch();
        click(activity, R.id.ef1);
        // After ef1, ef_original must bring back the unfiltered colours on both halves.
        click(activity, R.id.ef_original);
        Bitmap saved = done(activity);
        assertColour(RED, leftMiddle(saved));
        // Three quarters across (x = 30 of 40) lies in the blue half.
        assertColour(BLUE, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2));
    }

    /**
     * Rotate re-runs the RenderScript blur, which Robolectric's host does not compute (its
     * output stays blank), so the pixels are checked on rotateBitmap, the turn that Rotate uses.
     */
    @Test
    public void rotateTurnsThePhotoAQuarterTurn() {
        ImageEditActivity activity = launch();
        // Kept from before the click so rotateBitmap can be checked on the unturned picture.
        Bitmap before = activity.bitmap;
        click(activity, R.id.iv_Rotate);
        Bitmap shown = ((BitmapDrawable) activity.showImage.getDrawable()).getBitmap();
        // Width and height swap: 40x20 becomes 20x40.
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());

        Bitmap turned = activity.rotateBitmap(before, 90);
        // Clockwise: the left (red) half is now on top.
        assertColour(RED, turned.getPixel(10, 5));
        // Rows 20–39 of the turned 20x40 image hold what was the right (blue) half.
        assertColour(BLUE, turned.getPixel(10, 35));
    }

    @Test
    public void flipMirrorsThePhotoAndASecondFlipUndoesIt() {
        ImageEditActivity activity = launch();
        click(activity, R.id.iv_Flip);
        // One flip moves the blue half to the left side.
        assertColour(BLUE, leftMiddle(done(activity)));

        activity = launch();
        click(activity, R.id.iv_Flip);
        // A second flip brings the picture back to its starting orientation.
        click(activity, R.id.iv_Flip);
        assertColour(RED, leftMiddle(done(activity)));
    }

    /** The blurred pixels are not checked: Robolectric's RenderScript leaves the output blank. */
    @Test
    public void blurOpensTheSeekBarOnItsFirstPressAndBlursOnProgress() {
        ImageEditActivity activity = launch();
        SeekBar seekBar = activity.findViewById(R.id.blurseekBar);
        // The bar's range ends at 25, matching the upper bound of RenderScript's intrinsic blur
        // radius.
        assertEquals(25, seekBar.getMax());
        click(activity, R.id.iv_Blur);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // setProgress from code still calls onProgressChanged, with fromUser false, so the
        // listener must not ignore programmatic changes for this to blur.
        seekBar.setProgress(10);
        // Progress 10 shows up in bitmapBlur as exactly 10.
        assertEquals(10f, activity.bitmapBlur, 0f);
        Bitmap blurred = ((BitmapDrawable) activity.showImage.getDrawable()).getBitmap();
        // A different bitmap of the same 40x20 size is shown, while activity.bitmap stays as it
        // was.
        assertTrue(blurred != activity.bitmap);
        assertEquals(40, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
    }

    @Test
    public void effectStripOpensOnItsFirstPressAndClosesForOtherTools() {
        ImageEditActivity activity = launch();
        View strip = activity.findViewById(R.id.HL_Effact);
        // The effect strip starts hidden.
        assertEquals(View.GONE, strip.getVisibility());
        click(activity, R.id.iv_effact);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Pressing any other tool hides the strip again.
        click(activity, R.id.iv_Flip);
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void doneSavesUnderPicframeSaveAndHandsTheEditBack() {
        // Starts false so the later true proves Done set it.
        AppConfig.isEnabled = false;
        ImageEditActivity activity = launch();
        Bitmap saved = done(activity);

        File file = new File(AppConfig.shareUri.toString());
        // The file lands in picframe/save under external storage, with a .jpeg name.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "picframe/save"), file.getParentFile());
        assertTrue(file.getName().endsWith(".jpeg"));
        // The capture is cropped to the photo: twice as wide as high.
        assertEquals(2.0, saved.getWidth() / (double) saved.getHeight(), 0.05);
        // A successful save sets the shared isEnabled flag.
        assertTrue(AppConfig.isEnabled);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
        // The gallery's scan is asked for the saved file itself.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        // Index 0 means the scan request is expected to be the first broadcast in this test.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    @Test
    public void doneThatCannotWriteStaysOpenWithoutAResult() throws Exception {
        // A plain file where the folder picframe should be makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "picframe").createNewFile());
        // Cleared first, so the check at the end shows that a failed save leaves the flag
        // untouched.
        AppConfig.isEnabled = false;
        ImageEditActivity activity = launch();
        click(activity, R.id.ic_done);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // shareUri still names the original photo, so nothing downstream picks up a half-written
        // edit.
        assertEquals(photo.getAbsolutePath(), AppConfig.shareUri.toString());
        assertFalse(AppConfig.isEnabled);
    }

    @Test
    public void backLeavesWithoutAResult() {
        AppConfig.isEnabled = false;
        ImageEditActivity activity = launch();
        // Back ends the activity with RESULT_CANCELED and leaves shareUri and isEnabled as they
        // were.
        click(activity, R.id.fback);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(photo.getAbsolutePath(), AppConfig.shareUri.toString());
        assertFalse(AppConfig.isEnabled);
    }

    /**
     * Robolectric's MediaStore shadow hands back a blank 100x100 bitmap for any Uri; this one runs
     * the framework's own getBitmap, so the picked file is really read.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class FrameworkMedia {
        /**
         * While this shadow is active, it takes the place of Robolectric's own getBitmap.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) {
            // The @Direct reflector call runs the real framework method past every shadow, this
            // one included, so it neither recurses nor gets the blank bitmap.
            return reflector(MediaReflector.class).getBitmap(cr, uri);
        }

        @ForType(MediaStore.Images.Media.class)
        interface MediaReflector {
            @Static
            @Direct
            Bitmap getBitmap(ContentResolver cr, Uri uri);
        }
    }

    @Test
    @Config(shadows = FrameworkMedia.class)
    public void galleryAsksForStorageWhenRefusedAndReplacesThePhotoWithAPick() throws Exception {
        // Robolectric starts with no runtime permissions granted, so the first Gallery press must
        // ask for storage.
        ImageEditActivity activity = launch();
        click(activity, R.id.iv_Gallary);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Robolectric shows the request as a permission-controller intent; no picker opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        // Only the permission request was started; no ACTION_PICK was sent while the permission
        // was refused.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the permission granted, the same button goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, R.id.iv_Gallary);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A separate name, because newFile refuses a name already used; green fills all 30x30
        // pixels.
        File picked = writeImage("picked.png", 30, 30, Color.GREEN, Color.GREEN);
        // receiveResult delivers onActivityResult for the pick intent, with the picked file's Uri
        // as data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Bitmap shown = ((BitmapDrawable) activity.showImage.getDrawable()).getBitmap();
        // A 30x30 pick comes back shown at 1200x1200, and its centre (600, 600) is still green.
        assertEquals(1200, shown.getWidth());
        assertEquals(1200, shown.getHeight());
        assertColour(Color.GREEN, shown.getPixel(600, 600));

        // A pick that cannot be read is reported and leaves the photo as it was.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(tmp.getRoot(), "missing.png"))));
        assertEquals("Image not loaded", ShadowToast.getTextOfLatestToast());
        // assertSame shows the shown bitmap object was not replaced.
        assertSame(shown, ((BitmapDrawable) activity.showImage.getDrawable()).getBitmap());
    }
}
