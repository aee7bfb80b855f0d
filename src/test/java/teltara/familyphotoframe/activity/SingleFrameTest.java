/*
 * Drives the EditSingleframe editor under Robolectric with native graphics. Tests click its
 * buttons by id, answer the picker and text screen through the shadow activity, and feed built
 * MotionEvents to the gallery and the lists. They then read back the image matrix, overlay colour
 * filters, sticker views and the saved file. A fresh activity is built before each test, and tests
 * that need a loaded photo must call pickPhoto first, since dragging, effects and saving act on
 * it. Static fields on EditSingleframe and TextActivity are read or set directly to check or feed
 * results.
 */
package teltara.familyphotoframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import teltara.familyphotoframe.R;
import teltara.familyphotoframe.TextSticker.TextActivity;
import teltara.familyphotoframe.View.FrameImageView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The single-frame editor: pick, frame, sticker, text, effects, brightness and save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleFrameTest {

    /**
     * Rebuilt by setUp before every test, so no view state carries over between tests through this
     * field.
     */
    private EditSingleframe activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume; idling afterwards runs
        // whatever those steps posted, so assertions see a laid-out screen.
        activity = Robolectric.buildActivity(EditSingleframe.class).setup().get();
        idle();
    }

    /**
     * Runs every task queued on the main looper; each helper that triggers UI work calls this so
     * the effect is in place before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Performs a click on the view with the given id, then drains the looper so that any work the
     * click posted has run.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private ImageView gallery() {
        return (ImageView) activity.findViewById(R.id.imgglry);
    }

    /**
     * Clicks Load and answers the picker with a content Uri. Robolectric's MediaStore shadow answers
     * Media.getBitmap itself (a blank 100x100 bitmap under NATIVE graphics): no stream is read.
     */
    private Uri pickPhoto() {
        // The Uri only has to come back unchanged as EditSingleframe.selectedUri; nothing reads
        // through it.
        Uri uri = Uri.parse("content://media/external/images/media/42");
        click(R.id.imgload);
        // Load must start an activity for result; pinning the action, target Uri and request code
        // 1 makes a change to any of them fail here rather than later.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(1, pick.requestCode);
        // receiveResult delivers the result to the activity's onActivityResult with the same
        // intent and request code as the started request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        return uri;
    }

    /**
     * Builds one pointer per entry of xs and ys, with pointer ids 0 to n-1 and finger tool type;
     * for ACTION_POINTER_DOWN the caller must already have shifted the pointer index into the
     * action.
     */
    private static MotionEvent event(int action, float[] xs, float[] ys) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = ys[i];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state or buttons, unit precision and
        // device id 0.
        return MotionEvent.obtain(now, now, action, xs.length, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** Taps the list's child at index i with a finger down and up at its centre. */
    private static void tap(ViewGroup list, int i) {
        // getHitRect gives the child's bounds in the list's own coordinates, so its centre is
        // where the list's dispatchTouchEvent routes the down and up to that child.
        Rect r = new Rect();
        list.getChildAt(i).getHitRect(r);
        float[] x = {r.exactCenterX()};
        float[] y = {r.exactCenterY()};
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        idle();
    }

    /**
     * Copies the 3x3 matrix into nine floats, indexed by Matrix.MSCALE_X, MTRANS_X and the other
     * index constants.
     */
    private static float[] values(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v;
    }

    @Test
    public void pickedPhotoShowsAndOneFingerDragMovesIt() {
        Uri uri = pickPhoto();
        ImageView gallery = gallery();
        // Both fields are static on EditSingleframe; assertSame checks that the gallery shows that
        // very bitmap object and not a copy.
        assertEquals(uri, EditSingleframe.selectedUri);
        assertSame(EditSingleframe.selectedBitmap, ((BitmapDrawable) gallery.getDrawable()).getBitmap());

        // The drag goes from (10, 10) to (60, 40), a delta of (50, 30); translation must move by
        // exactly that while the scale stays as it was.
        float[] before = values(gallery.getImageMatrix());
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[]{10}, new float[]{10}));
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[]{60}, new float[]{40}));
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[]{60}, new float[]{40}));
        float[] after = values(gallery.getImageMatrix());
        assertEquals(before[Matrix.MTRANS_X] + 50, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 30, after[Matrix.MTRANS_Y], 0.01f);
        assertEquals(before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void twoFingersPinchZoomAroundTheirMidpoint() {
        pickPhoto();
        ImageView gallery = gallery();
        // The first finger goes down at (80, 100) and a second, pointer index 1, at (120, 100),
        // giving spacing 40 and midpoint (100, 100).
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[]{80}, new float[]{100}));
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{80, 120}, new float[]{100, 100}));
        // The fingers spread to 60 and 140; the expected translation of -100 is 100 - 2 × 100,
        // which holds only if the matrix had no scale or translation before the pinch.
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[]{60, 140}, new float[]{100, 100}));
        float[] v = values(gallery.getImageMatrix());
        // Spacing 40 -> 80 doubles the scale; the midpoint (100, 100) stays in place.
        assertEquals(2f, v[Matrix.MSCALE_X], 0.01f);
        assertEquals(2f, v[Matrix.MSCALE_Y], 0.01f);
        assertEquals(-100f, v[Matrix.MTRANS_X], 0.01f);
        assertEquals(-100f, v[Matrix.MTRANS_Y], 0.01f);

        // Fingers closer than 10 px do not start a zoom.
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[]{60}, new float[]{100}));
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[]{80}, new float[]{100}));
        // The second finger lands at 85, a spacing of 5; the move to 40 and 125 (spacing 85) would
        // otherwise scale by 17, so an unchanged scale of 2 shows no zoom began.
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{80, 85}, new float[]{100, 100}));
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[]{40, 125}, new float[]{100, 100}));
        // A scale of 2 is still there from the first pinch, so the matrix is kept across gestures.
        assertEquals(2f, values(gallery.getImageMatrix())[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void frameTapLaysThatFrameOverThePhoto() {
        click(R.id.imgframe);
        View frames = activity.findViewById(R.id.framesingle);
        assertEquals(View.VISIBLE, frames.getVisibility());
        // Index 1 in frameNames is the asset that the tap on list child 1 must lay over the photo.
        assertEquals("frame/frame2.png", activity.frameNames.get(1));

        tap((ViewGroup) frames, 1);
        ImageView overlay = (ImageView) activity.findViewById(R.id.imgfmr);
        Bitmap frame = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        // Both pixels come from frame/frame2.png: an opaque colour near the corner, and a fully
        // transparent centre through which the photo shows.
        assertEquals(Color.rgb(40, 90, 200), frame.getPixel(2, 2));
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
    }

    @Test
    public void stickerTapAddsAStickerAndClosesTheList() {
        click(R.id.imgstick);
        View stickers = activity.findViewById(R.id.hlstick);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        // The child count is taken first, so the new sticker can be found at index before, the end
        // of mainFrame.
        int before = activity.mainFrame.getChildCount();

        tap((ViewGroup) stickers, 0);
        assertEquals(before + 1, activity.mainFrame.getChildCount());
        View added = activity.mainFrame.getChildAt(before);
        assertTrue(added instanceof FrameImageView);
        // findViewById returning the added view shows that no earlier child of mainFrame carries
        // the same id.
        assertTrue(activity.stickerViewId >= 0);
        assertSame(added, activity.mainFrame.findViewById(activity.stickerViewId));
        // Picking a sticker hides the list with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, stickers.getVisibility());
    }

    @Test
    public void tappingAnEarlierStickerShowsItsControls() {
        click(R.id.imgstick);
        tap((ViewGroup) activity.findViewById(R.id.hlstick), 0);
        // stickerView holds the view added last, so it is read after each addition to keep a
        // handle on each sticker.
        FrameImageView first = activity.stickerView;
        // resultBitmap is static on TextActivity, so setting it here lets an OK result become a
        // text sticker without running the text screen.
        TextActivity.resultBitmap = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        click(R.id.imgtext);
        Intent text = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(text, Activity.RESULT_OK, null);
        FrameImageView second = activity.stickerView;
        // The same result is delivered a second time, adding a third view; lastDelete is the
        // delete control of that newest view.
        shadowOf(activity).receiveResult(text, Activity.RESULT_OK, null);
        View lastDelete = activity.stickerView.findViewById(R.id.overlay_delete);

        // The first is a sticker from the list, the second a text.
        for (FrameImageView tapped : new FrameImageView[]{first, second}) {
            // The events are sent to the sticker view itself, so (10, 10) is in its own
            // coordinates; the tap must show its delete control and hide the newest sticker's one.
            tapped.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[]{10}, new float[]{10}));
            tapped.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[]{10}, new float[]{10}));
            assertEquals(View.VISIBLE, tapped.findViewById(R.id.overlay_delete).getVisibility());
            assertEquals(View.GONE, lastDelete.getVisibility());
        }
    }

    @Test
    public void textResultBecomesASticker() {
        // The blue fill gives the text bitmap visible content.
        Bitmap text = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.BLUE);
        TextActivity.resultBitmap = text;
        click(R.id.imgtext);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 2 keeps the text result apart from the picker's request code 1.
        assertEquals(2, started.requestCode);
        int before = activity.mainFrame.getChildCount();
        // Back from the text screen adds nothing.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(before, activity.mainFrame.getChildCount());

        // On an OK result one FrameImageView is appended, and its id must be recorded in
        // stickerIds.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(before + 1, activity.mainFrame.getChildCount());
        View added = activity.mainFrame.getChildAt(before);
        assertTrue(added instanceof FrameImageView);
        assertTrue(activity.stickerIds.contains(added.getId()));
    }

    /**
     * Returns the 20 floats of the 4x5 colour matrix; the cast requires the view to hold a
     * ColorMatrixColorFilter.
     */
    private static float[] matrix(ImageView view) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(m);
        return m.getArray();
    }

    @Test
    public void effectButtonAppliesTheEffectItPreviews() {
        // The photo is loaded first so the gallery has an image for the effect to apply to.
        pickPhoto();
        click(R.id.imgfil);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hleffect).getVisibility());
        // Each effect button carries its own colour filter as a preview, and a click must copy
        // exactly that matrix to the gallery, compared with zero tolerance.
        int[] ids = {R.id.effect2, R.id.effect3, R.id.effect4, R.id.effect5, R.id.effect6,
                R.id.effect7, R.id.effect8, R.id.effect9, R.id.effect10};
        for (int id : ids) {
            ImageView button = (ImageView) activity.findViewById(id);
            click(id);
            assertArrayEquals(matrix(button), matrix(gallery()), 0f);
        }
    }

    @Test
    public void brightnessBarLightensAboveAndDarkensBelowTheMiddle() {
        click(R.id.imgbrigh);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.seekbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar runs 0 to 200 and starts at 100, the neutral middle.
        assertEquals(200, bar.getMax());
        assertEquals(100, bar.getProgress());
        ImageView overlay = (ImageView) activity.findViewById(R.id.imgfmr);

        // Alpha is the distance from 100 times 255 / 100, truncated: 150 gives 50 × 2.55 = 127
        // white over the frame, and 40 gives 60 × 2.55 = 153 black on top of it.
        bar.setProgress(150);
        assertEquals(new PorterDuffColorFilter(Color.argb(127, 255, 255, 255), PorterDuff.Mode.SRC_OVER),
                overlay.getColorFilter());
        bar.setProgress(40);
        assertEquals(new PorterDuffColorFilter(Color.argb(153, 0, 0, 0), PorterDuff.Mode.SRC_ATOP),
                overlay.getColorFilter());
    }

    @Test
    public void saveRefusesWithoutAPhotoAndOtherwiseWritesAJpegAndOpensShare() throws Exception {
        // Saves go into a picframe folder under external storage, which this test inspects
        // directly.
        File folder = new File(Environment.getExternalStorageDirectory(), "picframe");
        click(R.id.imgsave);
        assertEquals("First Select Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(folder.exists() && folder.list().length > 0);

        pickPhoto();
        // This drops the picker intent, so the following null check sees only what save starts.
        shadowOf(activity).clearNextStartedActivities();
        // A plain file where the folder should be makes the write fail: no share screen opens.
        assertTrue(folder.createNewFile());
        click(R.id.imgsave);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The blocking file is removed so that the next save can create the folder.
        assertTrue(folder.delete());

        click(R.id.imgsave);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        byte[] head = new byte[2];
        FileInputStream in = new FileInputStream(saved[0]);
        assertEquals(2, in.read(head));
        in.close();
        // A JPEG begins with the start-of-image marker FF D8, so the first two bytes show the file
        // is really JPEG data.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // A successful save opens ShareActivity.
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }
}
