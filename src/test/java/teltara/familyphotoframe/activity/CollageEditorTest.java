/*
 * Exercises FrameEditActivity's collage editor under Robolectric with native graphics.
 * ScannerShadow answers media scans at once, and DragShadow with SlotShadow stands in for
 * startDragAndDrop so that a long press records its local state for a hand-built drop event.
 * Before each test, writePhotos writes one solid 48x32 PNG per entry of COLOURS to a temporary
 * folder and resets static fields of AppConfig, AppUtils and TextActivity that would otherwise
 * carry over between tests. launch fills ImagePickerActivity.selectedImageUris and AppUtils's
 * current name and path from a layout key and builds the activity, so slot k is expected to show
 * COLOURS[k - 1]. awaitSlots polls until each slot's bitmap centre has the expected colour. The
 * tests cover every layout key, editing a slot, swapping by drag, switching layouts, stickers, a
 * text sticker and saving a JPEG.
 */
package teltara.familyphotoframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import teltara.familyphotoframe.AppConfig;
import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.R;
import teltara.familyphotoframe.TextSticker.TextActivity;
import teltara.familyphotoframe.View.FrameImageView;
import teltara.familyphotoframe.multiselect.ImagePickerActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CollageEditorTest.ScannerShadow.class, CollageEditorTest.DragShadow.class,
        CollageEditorTest.SlotShadow.class})
public class CollageEditorTest {
    // One colour per slot for up to eight slots, all opaque and at least 30 apart on some channel,
    // so near can tell any two of them apart.
    private static final int[] COLOURS = {
            Color.rgb(220, 30, 30), Color.rgb(30, 180, 40), Color.rgb(30, 60, 220), Color.rgb(240, 220, 20),
            Color.rgb(20, 200, 210), Color.rgb(210, 30, 200), Color.rgb(250, 140, 0), Color.rgb(110, 40, 150)};
    // Colours for edited photos, different from every entry of COLOURS so an edit is visible in
    // the slot.
    private static final int EDITED1 = Color.rgb(20, 20, 20), EDITED2 = Color.rgb(150, 150, 150);
    // In each key the second-to-last character is the slot count and the last one picks the
    // layout. Example: "treepreview42" means four slots, and launch sets the current name
    // "treepreview4".
    private static final String[] KEYS = {"treepreview30", "treepreview31", "treepreview32", "treepreview33",
            "treepreview34", "treepreview35", "treepreview40", "treepreview41", "treepreview42", "treepreview43",
            "treepreview50", "treepreview51", "treepreview52", "treepreview53", "treepreview54",
            "treepreview60", "treepreview61", "treepreview62",
            "treepreview80", "treepreview81", "treepreview82", "treepreview83"};

    /** The media scanner reports each scanned file back, as the system's scanner does. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerShadow {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // The callback runs synchronously for each path, on the caller's thread, before
            // scanFile returns.
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }

    /**
     * The system side of drag and drop, which needs a window surface the test host lacks: it
     * accepts the drag and keeps its local state, which the system hands to every drag event.
     */
    @Implements(View.class)
    public static class DragShadow extends ShadowView {
        /**
         * Static, so drag can read what the slot's own shadow instance stored; drag clears it
         * before each long press.
         */
        static Object localState;

        @Implementation
        protected boolean startDragAndDrop(ClipData data, View.DragShadowBuilder builder, Object state, int flags) {
            // Reports the drag as started without a window; the clip data, shadow builder and
            // flags are not used.
            localState = state;
            return true;
        }
    }

    /**
     * The same for the slots (ImageViews): Robolectric keeps the shadow an ImageView subclass was
     * first given in a sandbox, so after another test class made ImageViews they would get the plain
     * ShadowView instead of the drag shadow unless ImageView is named too.
     */
    @Implements(ImageView.class)
    public static class SlotShadow extends DragShadow {
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Uri> photos = new ArrayList<>();
    private FrameEditActivity activity;

    @Before
    public void writePhotos() throws Exception {
        for (int i = 0; i < COLOURS.length; i++) {
            // Uri.parse of a bare absolute path gives a Uri without a scheme, and the assertions
            // about tags and selectedImageUris compare against this same form.
            photos.add(Uri.parse(writePhoto("photo" + i + ".png", COLOURS[i]).getAbsolutePath()));
        }
        // These statics are shared with the activities, so each test starts from the same values.
        AppConfig.isEnabled = true;
        AppConfig.shareText = "";
        AppUtils.currentUri = null;
        TextActivity.resultBitmap = null;
    }

    private File writePhoto(String name, int colour) throws Exception {
        // A solid bitmap makes every pixel, the centre included, equal the colour, which is what
        // shown and near compare.
        Bitmap b = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** What SelectNoFrameActivity, TreeFrameActivity and the picker leave for FrameEditActivity. */
    private FrameEditActivity launch(String key) {
        int n = slotCount(key);
        // The name is the key without its last character, for example "treepreview4" for
        // "treepreview40".
        AppUtils.currentName = key.substring(0, key.length() - 1);
        AppUtils.currentPath = key;
        ImagePickerActivity.selectedImageUris.clear();
        // The first n photos in COLOURS order become the picked list, which the activity reads
        // when it is created.
        ImagePickerActivity.selectedImageUris.addAll(photos.subList(0, n));
        ActivityController<FrameEditActivity> controller = Robolectric.buildActivity(FrameEditActivity.class).setup();
        // The 50 ms idle lets the fragment's posted work run before the test looks at its views.
        idle();
        activity = controller.get();
        return activity;
    }

    private static int slotCount(String key) {
        // Character arithmetic: for "treepreview43", '4' - '0' gives 4.
        return key.charAt(key.length() - 2) - '0';
    }

    private static void idle() {
        // idleFor advances the looper's clock by 50 ms and runs delayed tasks that fall due in
        // that time as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private View collage() {
        // The collage layout is the fragment placed in R.id.iv_frm, and its slots are found inside
        // that fragment's view.
        return activity.getFragmentManager().findFragmentById(R.id.iv_frm).getView();
    }

    private ImageView slot(int k) {
        return (ImageView) collage().findViewById(slotId(k));
    }

    private static int slotId(int k) {
        // The ninth entry lets slotId(n + 1) be asked for an eight-slot layout; k of 0 or above 9
        // throws ArrayIndexOutOfBoundsException.
        return new int[] {R.id.iv_Image1, R.id.iv_Image2, R.id.iv_Image3, R.id.iv_Image4,
                R.id.iv_Image5, R.id.iv_Image6, R.id.iv_Image7, R.id.iv_Image8, 0}[k - 1];
    }

    /** The colour at the centre of the picture a slot shows (0 for none). */
    private static int shown(ImageView v) {
        Drawable d = v.getDrawable();
        // Any drawable that is not a BitmapDrawable counts as 0, which never equals an opaque
        // entry of COLOURS.
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Lets Picasso load the photos: slot k must show colours[k - 1]. */
    private void awaitSlots(int... colours) throws InterruptedException {
        // At most 200 rounds, each sleeping 10 ms of real time for the image loader's threads and
        // advancing the looper by 50 ms.
        for (int tries = 0; tries < 200; tries++) {
            boolean all = true;
            for (int k = 1; k <= colours.length; k++) {
                all &= shown(slot(k)) == colours[k - 1];
            }
            if (all) {
                return;
            }
            Thread.sleep(10);
            idle();
        }
        // On timeout the slots are asserted one by one in hex, so the message names the first slot
        // that does not match.
        for (int k = 1; k <= colours.length; k++) {
            assertEquals("slot " + k, Integer.toHexString(colours[k - 1]), Integer.toHexString(shown(slot(k))));
        }
    }

    private void awaitPhotos(int n) throws InterruptedException {
        int[] colours = new int[n];
        System.arraycopy(COLOURS, 0, colours, 0, n);
        awaitSlots(colours);
    }

    @Test
    public void everyLayoutKeyShowsItsFragmentWithAllSlotsFilled() throws Exception {
        List<String> layouts = new ArrayList<>();
        for (String key : KEYS) {
            int n = slotCount(key);
            launch(key);
            awaitPhotos(n);
            // No view exists for one slot past the count, so the layout has no more slots than the
            // key says.
            assertNull(key, collage().findViewById(slotId(n + 1)));
            assertNotNull(key + " frame art", ((ImageView) collage().findViewById(R.id.image)).getDrawable());
            for (int k = 2; k <= n; k++) {
                // Neighbouring slots must not share the same background Drawable object.
                assertNotSame(key + " slot " + k, slot(k - 1).getBackground(), slot(k).getBackground());
            }
            String layout = activity.getFragmentManager().findFragmentById(R.id.iv_frm).getClass().getName();
            // Each key must map to its own fragment class.
            assertTrue(key + " repeats " + layout, !layouts.contains(layout));
            layouts.add(layout);
            // Finishing before the next launch keeps one live activity per key.
            activity.finish();
        }
    }

    @Test
    public void slotTapEditsThePhotoAndTheEditComesBackIntoThatSlot() throws Exception {
        launch("treepreview40");
        awaitPhotos(4);
        File edited1 = writePhoto("edited1.png", EDITED1), edited2 = writePhoto("edited2.png", EDITED2);

        editSlot(2, edited1);
        awaitSlots(COLOURS[0], EDITED1, COLOURS[2], COLOURS[3]);
        // The slot's tag holds the Uri of the photo it shows, which is now the edited file.
        assertEquals(Uri.parse(edited1.getAbsolutePath()), slot(2).getTag());

        editSlot(4, edited2);
        awaitSlots(COLOURS[0], EDITED1, COLOURS[2], EDITED2);
        // The edit also replaces entry 3 of the picked list, which belongs to slot 4.
        assertEquals(Uri.parse(edited2.getAbsolutePath()), ImagePickerActivity.selectedImageUris.get(3));
    }

    /** Taps slot k, checks the editor opens on its photo, and returns as ImageEditActivity's done does. */
    private void editSlot(int k, File edited) {
        // The tag read before the tap is what the activity must hand to the editor through
        // AppConfig.shareUri.
        Uri before = (Uri) slot(k).getTag();
        slot(k).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageEditActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(20, started.requestCode);
        assertEquals(before, AppConfig.shareUri);
        // ImageEditActivity's done: the saved copy in shareUri, isEnabled set.
        AppConfig.shareUri = Uri.parse(edited.getAbsolutePath());
        AppConfig.isEnabled = true;
        // The result carries no data, so the edited photo can only arrive through
        // AppConfig.shareUri and isEnabled.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void dragFromOneSlotDroppedOnAnotherSwapsTheirPhotos() throws Exception {
        launch("treepreview30");
        awaitPhotos(3);

        drag(1, 3);
        // Dragging slot 1 onto slot 3 swaps those two and leaves slot 2 unchanged.
        awaitSlots(COLOURS[2], COLOURS[1], COLOURS[0]);
        assertEquals(photos.get(2), slot(1).getTag());
        assertEquals(photos.get(0), slot(3).getTag());
        // The picked list is swapped too, so an edit of slot 1 replaces the photo it shows.
        File edited = writePhoto("edited.png", EDITED1);
        editSlot(1, edited);
        // After the swap and the edit of slot 1 the list reads: edited file, photo 1, photo 0.
        assertEquals(Arrays.asList(Uri.parse(edited.getAbsolutePath()), photos.get(1), photos.get(0)),
                ImagePickerActivity.selectedImageUris);

        // For every layout, slots 1 and 2 are swapped and the tags are checked without waiting for
        // images; every slot's tag must equal its entry in the picked list.
        for (String key : KEYS) {
            launch(key);
            drag(1, 2);
            assertEquals(key, photos.get(1), slot(1).getTag());
            for (int k = 1; k <= slotCount(key); k++) {
                assertEquals(key + " slot " + k, slot(k).getTag(), ImagePickerActivity.selectedImageUris.get(k - 1));
            }
            activity.finish();
        }
    }

    /** Long-presses slot from and drops it on slot to, as the system's drag and drop does. */
    private void drag(int from, int to) {
        // Clearing first ensures the not-null check proves that this long press started a drag.
        DragShadow.localState = null;
        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(slot(from).performLongClick());
        assertNotNull(DragShadow.localState);
        // The drop lands at the target's centre in its own coordinates and carries the state the
        // long press gave, as the system would pass it on.
        DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setX(slot(to).getWidth() / 2f).setY(slot(to).getHeight() / 2f).setLocalState(DragShadow.localState).build();
        // Only the drop is dispatched, straight to the target, with no drag-started or entered
        // events before it.
        slot(to).dispatchDragEvent(drop);
    }

    @Test
    public void frameListTapShowsTheTappedLayoutOfTheSameSet() throws Exception {
        launch("treepreview40");
        AdapterView<?> frameList = (AdapterView<?>) activity.findViewById(R.id.llframelist);
        View stickerList = activity.findViewById(R.id.hlvSticker);

        activity.findViewById(R.id.imgframe).performClick();
        assertEquals(View.VISIBLE, frameList.getVisibility());
        assertEquals(View.GONE, stickerList.getVisibility());
        // The list holds the four layouts of the four-slot set, treepreview40 to treepreview43.
        assertEquals(4, frameList.getAdapter().getCount());

        // Tapping entry 2 switches to treepreview42 inside the same activity, so no other activity
        // is started.
        frameList.performItemClick(frameList.getAdapter().getView(2, null, frameList), 2, 2);
        idle();
        assertEquals("treepreview42", AppUtils.currentPath);
        assertEquals("Collage42Fragment",
                activity.getFragmentManager().findFragmentById(R.id.iv_frm).getClass().getSimpleName());
        awaitPhotos(4);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void stickerIsAddedSelectedMovedAndDeleted() throws Exception {
        launch("treepreview50");
        ViewGroup mainFrame = (ViewGroup) activity.findViewById(R.id.FlMainFrame);
        AdapterView<?> stickerList = (AdapterView<?>) activity.findViewById(R.id.hlvSticker);
        FrameImageView first = addSticker(stickerList, 1);
        FrameImageView second = addSticker(stickerList, 2);
        // The frame starts with one child, the collage, and each sticker adds one.
        assertEquals(3, mainFrame.getChildCount());
        assertEquals(Color.rgb(250, 150, 0), centre(first));
        assertEquals(Color.rgb(30, 80, 220), centre(second));
        View firstDelete = first.findViewById(R.id.overlay_delete);
        View secondDelete = second.findViewById(R.id.overlay_delete);
        assertEquals(View.GONE, firstDelete.getVisibility());
        // Only the newest sticker shows its delete control.
        assertEquals(View.VISIBLE, secondDelete.getVisibility());

        // A tap selects the first: its controls show, the second's hide.
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        touch(first, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, firstDelete.getVisibility());
        assertEquals(View.GONE, secondDelete.getVisibility());

        // A drag moves it.
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        touch(first, MotionEvent.ACTION_MOVE, 70, 50);
        touch(first, MotionEvent.ACTION_UP, 70, 50);
        // Moving from (10,10) to (70,50) moves the sticker by the difference, 60 across and 40
        // down.
        assertEquals(60f, first.getTranslationX(), 0.01f);
        assertEquals(40f, first.getTranslationY(), 0.01f);

        firstDelete.performClick();
        // Delete detaches the first sticker and leaves the second in place.
        assertEquals(2, mainFrame.getChildCount());
        assertNull(first.getParent());
        assertEquals(mainFrame, second.getParent());
        // The second stays listed, so hiding the controls, as Save does first, still reaches it.
        touch(second, MotionEvent.ACTION_DOWN, 10, 10);
        touch(second, MotionEvent.ACTION_UP, 10, 10);
        activity.hideControlItems();
        // hideControlItems also hides the delete control of the remaining selected sticker.
        assertEquals(View.GONE, secondDelete.getVisibility());
    }

    /** Opens the sticker list and taps its entry at position; the list hides again. */
    private FrameImageView addSticker(AdapterView<?> stickerList, int position) {
        ViewGroup mainFrame = (ViewGroup) activity.findViewById(R.id.FlMainFrame);
        activity.findViewById(R.id.ll_Sticker).performClick();
        assertEquals(View.VISIBLE, stickerList.getVisibility());
        assertEquals(4, stickerList.getAdapter().getCount());
        stickerList.performItemClick(stickerList.getAdapter().getView(position, null, stickerList), position, position);
        // Picking an entry hides the list as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, stickerList.getVisibility());
        idle();
        // A new sticker is added as the last child of the main frame.
        return (FrameImageView) mainFrame.getChildAt(mainFrame.getChildCount() - 1);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal; recycle after dispatch returns the event to the
        // pool, so it must not be used again.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The colour at the centre of a view as drawn. */
    private static int centre(View v) {
        // createBitmap throws for a zero width, so an unmeasured view fails here with a clear
        // assertion instead.
        assertTrue(v.getWidth() > 0);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    @Test
    public void textResultBecomesASticker() {
        launch("treepreview60");
        ViewGroup mainFrame = (ViewGroup) activity.findViewById(R.id.FlMainFrame);

        activity.findViewById(R.id.ll_Text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), started.intent.getComponent().getClassName());
        // The text screen is started for result with request code 8.
        assertEquals(8, started.requestCode);

        Bitmap text = Bitmap.createBitmap(90, 30, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.MAGENTA);
        // The sticker art is passed through the static resultBitmap, not through the result's
        // data.
        TextActivity.resultBitmap = text;
        // Back from the text screen adds nothing.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result leaves only the collage in the frame.
        assertEquals(1, mainFrame.getChildCount());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();

        assertEquals(2, mainFrame.getChildCount());
        // The new child is drawn from the returned bitmap, so its centre is magenta.
        assertEquals(Color.MAGENTA, centre(mainFrame.getChildAt(1)));
    }

    @Test
    public void saveWritesTheCollageAsJpegAndOpensShare() throws Exception {
        launch("treepreview43");
        awaitPhotos(4);
        // An extra second of looper time lets posted layout and loading work finish before saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View mainFrame = activity.findViewById(R.id.FlMainFrame);
        // The save folder is picframe under external storage; a plain file of that name blocks it.
        File folder = new File(Environment.getExternalStorageDirectory(), "picframe");

        // A plain file where the folder should be makes the write fail: no share screen opens.
        assertTrue(folder.createNewFile());
        activity.findViewById(R.id.saveimg).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Removing the blocking file lets the second save create the folder.
        assertTrue(folder.delete());

        activity.findViewById(R.id.saveimg).performClick();

        File[] saved = folder.listFiles();
        // Exactly one file is written, with a .jpeg name.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The JPEG is as wide as the main frame, so frame-relative offsets index it directly.
        assertEquals(mainFrame.getWidth(), jpeg.getWidth());
        int[] frame = new int[2];
        mainFrame.getLocationInWindow(frame);
        for (int k = 1; k <= 4; k++) {
            int[] at = new int[2];
            slot(k).getLocationInWindow(at);
            int matching = 0;
            // A 9x9 grid of points at tenths of the slot: 81 samples, of which more than 40 must
            // be near the slot's colour, which tolerates JPEG error and frame art over parts of
            // the slot. Example: a 200x150 slot gives sample offsets 20, 40 … 180 across and 15,
            // 30 … 135 down.
            for (int i = 1; i < 10; i++) {
                for (int j = 1; j < 10; j++) {
                    int x = at[0] - frame[0] + slot(k).getWidth() * i / 10;
                    int y = at[1] - frame[1] + slot(k).getHeight() * j / 10;
                    matching += near(jpeg.getPixel(x, y), COLOURS[k - 1]) ? 1 : 0;
                }
            }
            assertTrue("slot " + k + " in the JPEG: " + matching, matching > 40);
        }
        // The saved file's Uri is left in AppUtils.currentUri for the share screen.
        assertEquals(Uri.fromFile(saved[0]), AppUtils.currentUri);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
    }

    private static boolean near(int a, int b) {
        // Each channel must differ by at most 29, which absorbs JPEG rounding without confusing
        // two COLOURS entries.
        return Math.abs(Color.red(a) - Color.red(b)) < 30 && Math.abs(Color.green(a) - Color.green(b)) < 30
                && Math.abs(Color.blue(a) - Color.blue(b)) < 30;
    }
}
