/*
 * Robolectric tests drive the real screens on the main looper. They click views, feed touch events
 * and permission results, then check the next screen started, toasts, dialogs and the shared
 * static fields. The static fields outlive a single test, and several assertions depend on their
 * starting values, so each test begins by clearing them. The picker tests write generated JPEG
 * files to the shadow external storage so the picker has real files to list.
 */
package teltara.familyphotoframe;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import teltara.familyphotoframe.activity.EditSingleframe;
import teltara.familyphotoframe.activity.FrameEditActivity;
import teltara.familyphotoframe.activity.MyCreationActivity;
import teltara.familyphotoframe.activity.SelectNoFrameActivity;
import teltara.familyphotoframe.activity.TreeFrameActivity;
import teltara.familyphotoframe.multiselect.ImagePickerActivity;
import teltara.familyphotoframe.multiselect.ImagePickerConfig;
import teltara.familyphotoframe.multiselect.adapter.SelectableAdapter;
import teltara.familyphotoframe.splashappdevelopers.Activitiess.Splash_Activity_2;
import teltara.familyphotoframe.views.HorizontalListView;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home, the start screens and the way to a collage: photo count, frame preview, photo picker.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static values left by an earlier test would change which frame set opens and how many
        // photos are required.
        AppUtils.currentName = null;
        AppUtils.currentPath = null;
        ImagePickerConfig.maxImages = 0;
        ImagePickerActivity.selectedImageUris.clear();
    }

    private static void idle() {
        // Runs the tasks already posted to the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, passing over the system's permission request. */
    private static String nextStarted(android.app.Activity activity) {
        Intent intent;
        do {
            // Each call consumes one started intent; intents without a component, such as a
            // permission request, are skipped.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        // Null means no further screen was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private HomeActivity home() {
        // setup runs create, start, resume and the first frames; idle then flushes what those
        // posted.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    @Test
    public void startWithStorageGrantedOpensPhotoCount() {
        // With both permissions already granted, Start opens the next screen and makes no request.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        HomeActivity home = home();
        home.findViewById(R.id.llstart).performClick();
        assertEquals(SelectNoFrameActivity.class.getName(), nextStarted(home));
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void startWithStorageRefusedAsksAndOpensOnceGranted() {
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        HomeActivity home = home();
        home.findViewById(R.id.llstart).performClick();
        // Refused permissions block the screen until the request is answered.
        assertNull(nextStarted(home));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Request code 2000 with write before read, the order the result handler is given back
        // below.
        assertEquals(2000, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Simulates the user granting both in the system dialog.
        home.onRequestPermissionsResult(2000, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(SelectNoFrameActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void storageRefusalShowsRationaleThatAsksAgainOrToastWhenRefusedForGood() {
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        HomeActivity home = home();
        home.findViewById(R.id.llstart).performClick();
        ShadowActivity.PermissionsRequest first = shadowOf(home).getLastRequestedPermission();
        String[] perms = first.requestedPermissions;
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // When a rationale is to be shown, a refusal brings up a dialog instead of a toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        home.onRequestPermissionsResult(2000, perms, refused);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button files a new request with the same code, and still nothing opens.
        assertNotSame(first, shadowOf(home).getLastRequestedPermission());
        assertEquals(2000, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNull(nextStarted(home));

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        // With no rationale, the refusal is treated as permanent and only a toast points to
        // settings.
        home.onRequestPermissionsResult(2000, perms, refused);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));
    }

    @Test
    public void albumAndSingleFrameOpenTheirScreens() {
        // These buttons open their screens without a storage check, since no permission is granted
        // here.
        HomeActivity home = home();
        home.findViewById(R.id.llalbum).performClick();
        assertEquals(MyCreationActivity.class.getName(), nextStarted(home));
        home.findViewById(R.id.singleframe).performClick();
        assertEquals(EditSingleframe.class.getName(), nextStarted(home));
    }

    @Test
    public void interstitialShowsFourSecondsAfterResumeUntilOneIsDismissed() {
        // onResume runs between start and resumed (setup lets a few frames pass).
        long start = SystemClock.uptimeMillis();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        long resumed = SystemClock.uptimeMillis();
        idle();
        assertTrue(home.interstitialAd.isAdLoaded());
        // Moves the clock to start + 3999 ms. Resume happened no earlier than start, so this is
        // still before the 4000 ms delay ends.
        ShadowLooper.idleMainLooper(start + 3999 - resumed, TimeUnit.MILLISECONDS);
        assertFalse(home.adDismissed);
        // Moves the clock to resumed + 4000 ms. That is at least 4000 ms after onResume, so the
        // delayed ad must have run and been dismissed.
        ShadowLooper.idleMainLooper(resumed + 4000 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        idle();
        assertTrue(home.adDismissed);

        controller.pause().resume();
        // Once an ad has been dismissed, resuming again schedules no new one.
        assertFalse(home.adHandler.hasCallbacks(home.adRunnable));
    }

    @Test
    public void backLeadsToDashboard() {
        HomeActivity home = home();
        home.onBackPressed();
        // Back also finishes the home screen rather than leaving it on the stack.
        assertTrue(home.isFinishing());
        assertEquals(Splash_Activity_2.class.getName(), nextStarted(home));
    }

    @Test
    public void mainActivityButtonOpensPhotoCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Button) main.findViewById(R.id.llstart)).performClick();
        // The button is cast to Button to call performClick through that type.
        assertEquals(SelectNoFrameActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void fourPhotosOpensFramePreviewsOfTheFourSet() {
        SelectNoFrameActivity select = Robolectric.buildActivity(SelectNoFrameActivity.class).setup().get();
        select.findViewById(R.id.btn4).performClick();
        // The photo count is handed on through the static picker limit, not through the intent.
        assertEquals(4, ImagePickerConfig.maxImages);
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals(TreeFrameActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent builds the next screen, as the system would.
        TreeFrameActivity tree = Robolectric.buildActivity(TreeFrameActivity.class, intent).setup().get();
        HorizontalListView list = tree.findViewById(R.id.llgrid);
        assertEquals(Arrays.asList("treepreview4/frame41.png", "treepreview4/frame42.png",
                "treepreview4/frame43.png", "treepreview4/frame44.png"), items(list));
    }

    private static ArrayList<Object> items(HorizontalListView list) {
        ArrayList<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // Down time and event time are the same, so the timing of a sequence comes only from the
        // values the caller passes.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The previews list in the alphabetical order that maps index k to fragment "treepreviewN"+k;
     * a swipe scrolls the list and a tap on the last preview opens the picker for its frame.
     */
    @Test
    public void framePreviewTapSetsFrameAndOpensPicker() {
        // The static name selects the three-photo preview set before the screen is created.
        AppUtils.currentName = "treepreview3";
        TreeFrameActivity tree = Robolectric.buildActivity(TreeFrameActivity.class).setup().visible().get();
        idle();
        HorizontalListView list = tree.findViewById(R.id.llgrid);
        assertEquals(3, ImagePickerConfig.maxImages);
        assertEquals(6, list.getAdapter().getCount());
        // Names are sorted as strings, so prevframe10 comes before prevframe9.
        assertEquals("treepreview3/prevframe10.png", list.getAdapter().getItem(0));
        assertEquals("treepreview3/prevframe9.png", list.getAdapter().getItem(5));
        // Only the previews in view are attached, not all six.
        assertTrue(list.getChildCount() < 6);

        float y = list.getHeight() / 2f;
        float right = list.getWidth() - 5;
        // Up to ten swipes, while the last child still sticks out past the right edge. Each swipe
        // drags from the right edge to x = 5 in ten moves 50 ms apart. It lifts 1.5 s after the
        // last move, at the same x.
        for (int swipe = 0; swipe < 10 && list.getChildAt(list.getChildCount() - 1).getRight() > list.getWidth(); swipe++) {
            long t = SystemClock.uptimeMillis();
            touch(list, MotionEvent.ACTION_DOWN, right, y, t);
            for (int step = 1; step <= 10; step++) {
                touch(list, MotionEvent.ACTION_MOVE, right - step * (right - 5) / 10, y, t + step * 50);
            }
            touch(list, MotionEvent.ACTION_UP, 5, y, t + 2000);
            idle();
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // The last attached child fits in the view, so the list has reached its end.
        assertTrue(last.getRight() <= list.getWidth());
        long t = SystemClock.uptimeMillis();
        float x = (last.getLeft() + last.getRight()) / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y, t);
        // Down and up 50 ms apart at one point form a single tap on that child.
        touch(list, MotionEvent.ACTION_UP, x, y, t + 50);

        // The tapped preview is index 5 of the set, the last of six.
        assertEquals("treepreview35", AppUtils.currentPath);
        assertEquals(ImagePickerActivity.class.getName(), nextStarted(tree));
    }

    @Test
    public void eightButtonSwitchesToTheEightPhotoSet() {
        AppUtils.currentName = "treepreview3";
        TreeFrameActivity tree = Robolectric.buildActivity(TreeFrameActivity.class).setup().get();
        // btn7, as named in the layout, switches to the eight-photo set.
        tree.findViewById(R.id.btn7).performClick();
        HorizontalListView list = tree.findViewById(R.id.llgrid);
        assertEquals(8, ImagePickerConfig.maxImages);
        assertEquals("treepreview8", AppUtils.currentName);
        // Switching replaces the adapter items with the new set's four previews.
        assertEquals(Arrays.asList("treepreview8/tree_8_1.png", "treepreview8/tree_8_2.png",
                "treepreview8/tree_8_3.png", "treepreview8/tree_8_4.png"), items(list));
    }

    private static File photo(File dir, String name, int seed) throws Exception {
        // Seeded random pixels make each file the same on every run and large enough once
        // compressed; the top byte keeps every pixel opaque.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Random random = new Random(seed);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // Always JPEG data at quality 95, whatever extension the name carries.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    private RecyclerView pickerGrid(ImagePickerActivity picker) {
        return picker.findViewById(R.id.rv_images);
    }

    private static void tapCell(RecyclerView grid, int position) {
        // Needs a laid-out grid; otherwise there is no holder, which is why the picker tests build
        // visible screens.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void pickerGoesOnOnlyWithExactlyMaxImagesAndHandsOnTheirPaths() throws Exception {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        // Three photos in DCIM, listed below in name order as absolute paths.
        File a = photo(dcim, "a.jpg", 1), b = photo(dcim, "b.jpg", 2), c = photo(dcim, "c.jpg", 3);
        // Exactly two photos must be picked before the picker lets the user go on.
        ImagePickerConfig.maxImages = 2;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().visible().get();
        idle();
        RecyclerView grid = pickerGrid(picker);
        SelectableAdapter<?, ?> adapter = (SelectableAdapter<?, ?>) grid.getAdapter();
        assertEquals(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath(), c.getAbsolutePath()),
                Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2)));

        // One pick out of two: Done shows a toast, opens nothing and hands on no selection.
        tapCell(grid, 2);
        picker.findViewById(R.id.btn_done).performClick();
        assertEquals("Pick 2 photos", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(picker));
        assertTrue(ImagePickerActivity.selectedImageUris.isEmpty());

        tapCell(grid, 0);
        picker.findViewById(R.id.btn_done).performClick();
        // Paths are handed on in pick order, c before a, as URIs parsed from plain file paths.
        assertEquals(Arrays.asList(Uri.parse(c.getAbsolutePath()), Uri.parse(a.getAbsolutePath())),
                ImagePickerActivity.selectedImageUris);
        // The URI's string form is the file path itself.
        assertEquals(c.getAbsolutePath(), new File(ImagePickerActivity.selectedImageUris.get(0).toString()).getPath());
        assertEquals(FrameEditActivity.class.getName(), nextStarted(picker));
    }

    /**
     * Only image files over 1 KB are listed; a third pick is refused and a second tap unpicks.
     */
    @Test
    public void pickerListsImagesOnlyAndRefusesAPickOverMax() throws Exception {
        // Expected results: the three image files are listed. The .txt file, the empty .jpg and
        // the photo in the dot-named folder are left out.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/trip");
        dir.mkdirs();
        File a = photo(dir, "a.jpg", 1), b = photo(dir, "b.png", 2), c = photo(dir, "c.jpeg", 3);
        photo(dir, "notes.txt", 4);
        new FileOutputStream(new File(dir, "tiny.jpg")).close();
        File hidden = new File(Environment.getExternalStorageDirectory(), ".thumbnails");
        hidden.mkdirs();
        photo(hidden, "t.jpg", 5);
        ImagePickerConfig.maxImages = 2;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().visible().get();
        idle();
        RecyclerView grid = pickerGrid(picker);
        assertEquals(3, grid.getAdapter().getItemCount());

        tapCell(grid, 0);
        tapCell(grid, 1);
        // Two photos are already picked, so this third tap is refused with a toast.
        tapCell(grid, 2);
        assertEquals("You can pick only 2 photos", ShadowToast.getTextOfLatestToast());
        tapCell(grid, 0);
        // A second tap on a unpicks it, which leaves room for c.
        tapCell(grid, 2);
        picker.findViewById(R.id.btn_done).performClick();
        assertEquals(Arrays.asList(Uri.parse(b.getAbsolutePath()), Uri.parse(c.getAbsolutePath())),
                ImagePickerActivity.selectedImageUris);
        // The unpicked photo is not handed on.
        assertFalse(ImagePickerActivity.selectedImageUris.contains(Uri.parse(a.getAbsolutePath())));
    }
}
