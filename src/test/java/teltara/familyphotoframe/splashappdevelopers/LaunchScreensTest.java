/*
 * Exercises the launch screens under Robolectric against a local catalogue server that
 * CatalogServer starts once for the whole class and stops after it. Before each test the app's
 * catalogue and ping URLs are pointed at that server, and AsyncTask work is run inline. Tests
 * cover splash timing, the install ping, catalogue grids loaded from the network or from a cache
 * in shared preferences, the double back exit, the storage permission path to HomeActivity, the
 * Splash_Activity_2 buttons, WebActivity's link handling and the exit dialog. Network answers
 * arrive off the main thread, so idleUntil polls the main looper until a condition holds.
 */
package teltara.familyphotoframe.splashappdevelopers;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import teltara.familyphotoframe.AppUtils;
import teltara.familyphotoframe.HomeActivity;
import teltara.familyphotoframe.R;
import teltara.familyphotoframe.activity.MyCreationActivity;
import teltara.familyphotoframe.splashappdevelopers.Activitiess.BackActivity;
import teltara.familyphotoframe.splashappdevelopers.Activitiess.SplashScreen;
import teltara.familyphotoframe.splashappdevelopers.Activitiess.Splash_Activity1;
import teltara.familyphotoframe.splashappdevelopers.Activitiess.Splash_Activity_2;
import teltara.familyphotoframe.splashappdevelopers.Activitiess.WebActivity;
import teltara.familyphotoframe.splashappdevelopers.Model.AppItem;

/** The launch screens, with the catalogue stand-in running on loopback. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreensTest {

    /**
     * One hour in milliseconds, used to age cached lists on either side of the 6-hour limit.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * A one-entry list in the catalogue's JSON shape; the name "Cached" tells it apart from
     * anything the server sends.
     */
    private static final String CACHED =
            "{\"data\":[{\"application_name\":\"Cached\",\"application_link\":\"market://details?id=c\",\"icon\":\"c.png\"}]}";
    /**
     * Static because the server process starts once for the class and is shared by every test.
     */
    private static CatalogServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CatalogServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        server.pointAppAtIt();
        // The install ping runs at once, so it has reached the stand-in when onCreate returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The application gives access to the shared preferences and permissions that the tests
        // set up.
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls for up to 15 seconds, idling the main looper each round so that callbacks posted from
     * network threads run; the 20 ms sleep lets those threads progress, and passing the deadline
     * fails with "timed out".
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Reads the named list from the same catalog.json the server serves, so the expectations
     * follow that file.
     */
    private static JSONArray served(String list) throws Exception {
        return new JSONObject(CatalogServer.catalogJson()).getJSONObject(list).getJSONArray("data");
    }

    /**
     * Stores a list and its fetch time, ageMillis in the past, in the preferences file named after
     * the package; for example 5 * HOUR makes the cache five hours old, and commit writes it
     * before the next activity reads it.
     */
    private void cacheSplashList(String json, long ageMillis) {
        String time = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - ageMillis));
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString("splash1_json", json).putString("time_of_get_app_SPLASH", time).commit();
    }

    /**
     * Takes the next started intent and returns its class name, or its data string for an intent
     * without a component such as a VIEW link, or null if none; each call uses up one intent.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void splashOpensSplashActivity1OnceAfterItsDelay() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Moves the main looper clock on 3000 ms, past the splash delay.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(Splash_Activity1.class.getName(), started(splash));
        // The ad and the timeout do not both open it.
        assertNull(started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSendsTheInstallPingOnce() throws Exception {
        // Pings build up on the server across tests, so only the increase is counted.
        int before = new JSONArray(server.pings()).length();
        Robolectric.buildActivity(SplashScreen.class).setup();
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Two splash launches must add exactly one ping, and it carries the app's name.
        JSONArray pings = new JSONArray(server.pings());
        assertEquals(before + 1, pings.length());
        assertEquals(app.getString(R.string.app_name), pings.getJSONObject(before).getString("app_name"));
    }

    @Test
    public void splash1ShowsTheCataloguesAppsAndATapOpensTheLink() throws Exception {
        Splash_Activity1 activity = Robolectric.buildActivity(Splash_Activity1.class).setup().get();
        GridView grid = activity.findViewById(R.id.gvAppList);
        // The catalogue loads off the main thread, so the test waits for both the adapter and the
        // click listener.
        idleUntil(() -> grid.getAdapter() != null && grid.getOnItemClickListener() != null);
        JSONArray expected = served("splash_36");
        assertEquals(expected.length(), grid.getAdapter().getCount());
        for (int i = 0; i < expected.length(); i++) {
            AppItem item = (AppItem) grid.getAdapter().getItem(i);
            assertEquals(expected.getJSONObject(i).getString("application_name"), item.getAppName());
            // The icon URL is the server URL plus catalog/images/ plus the icon name, that is,
            // relative to the catalogue base URL.
            assertEquals(server.url + "catalog/images/" + expected.getJSONObject(i).getString("icon"), item.getIconUrl());
        }
        // A null convertView makes the adapter inflate a new cell, whose name text must match the
        // first entry.
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        assertEquals(expected.getJSONObject(0).getString("application_name"),
                ((TextView) cell.findViewById(R.id.app_name)).getText().toString());

        // Clicking position 1 must open that entry's application_link with ACTION_VIEW.
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(expected.getJSONObject(1).getString("application_link"), intent.getDataString());
    }

    @Test
    public void splash1ShowsAFreshCacheAndRefetchesOneOlderThan6Hours() throws Exception {
        cacheSplashList(CACHED, 5 * HOUR);
        GridView fresh = Robolectric.buildActivity(Splash_Activity1.class).setup().get().findViewById(R.id.gvAppList);
        // A 5-hour-old cache fills the grid right after setup, with no wait, so no fetch replaced
        // it.
        assertEquals(1, fresh.getAdapter().getCount());
        assertEquals("Cached", ((AppItem) fresh.getAdapter().getItem(0)).getAppName());

        cacheSplashList(CACHED, 7 * HOUR);
        GridView stale = Robolectric.buildActivity(Splash_Activity1.class).setup().get().findViewById(R.id.gvAppList);
        JSONArray expected = served("splash_36");
        // At 7 hours the cache is past the limit, so the grid ends up with the full served list.
        idleUntil(() -> stale.getAdapter() != null && stale.getAdapter().getCount() == expected.length());
        assertEquals(expected.getJSONObject(0).getString("application_name"), ((AppItem) stale.getAdapter().getItem(0)).getAppName());
    }

    @Test
    public void splash1LeavesThroughBackActivityOnASecondBackWithin2Seconds() {
        // A cache aged 0 fills the grid without a fetch, as the test above shows.
        cacheSplashList(CACHED, 0);
        Splash_Activity1 activity = Robolectric.buildActivity(Splash_Activity1.class).setup().get();
        activity.onBackPressed();
        assertNull(started(activity));
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 2000 ms the first back no longer counts, so the next back only warns again, and a
        // third back within the window opens BackActivity.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertNull(started(activity));
        activity.onBackPressed();
        assertEquals(BackActivity.class.getName(), started(activity));
    }

    @Test
    public void startLeadsThroughSplash2ToHomeOnceStorageIsGranted() {
        String[] storage = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        cacheSplashList(CACHED, 0);
        // With storage granted, Start on the first splash opens Splash_Activity_2.
        shadowOf(app).grantPermissions(storage);
        Splash_Activity1 splash1 = Robolectric.buildActivity(Splash_Activity1.class).setup().get();
        splash1.findViewById(R.id.btnStart).performClick();
        Intent toSplash2 = shadowOf(splash1).getNextStartedActivity();
        assertEquals(Splash_Activity_2.class.getName(), toSplash2.getComponent().getClassName());

        shadowOf(app).denyPermissions(storage);
        // Storage is now denied, so start on the second screen asks for both permissions and opens
        // nothing.
        Splash_Activity_2 splash2 = Robolectric.buildActivity(Splash_Activity_2.class, toSplash2).setup().get();
        splash2.findViewById(R.id.btn_start).performClick();
        assertNull(started(splash2));
        assertArrayEquals(storage, shadowOf(splash2).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(storage);
        // 0 is PackageManager.PERMISSION_GRANTED; a granted answer to request code 2000 opens
        // HomeActivity.
        splash2.onRequestPermissionsResult(2000, storage, new int[]{0, 0});
        assertEquals(HomeActivity.class.getName(), started(splash2));
    }

    @Test
    public void splash2ShowsTheNativeAdAndItsButtonsOpenTheirScreens() {
        Splash_Activity_2 activity = Robolectric.buildActivity(Splash_Activity_2.class).setup().get();
        // Idling lets the native ad be added to its container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
        int[] buttons = {R.id.btn_my_creation, R.id.btn_more_apps, R.id.btn_rate, R.id.btn_exit};
        // Targets pair with buttons by index: screens are checked by class name and links by URL
        // through started().
        String[] targets = {MyCreationActivity.class.getName(), AppUtils.developerPageUrl, AppUtils.appPlayStoreUrl,
                BackActivity.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(targets[i], started(activity));
        }
    }

    @Test
    public void webActivityKeepsHttpLinksAndHandsOtherSchemesToAnIntent() {
        Splash_Activity_2 splash2 = Robolectric.buildActivity(Splash_Activity_2.class).setup().get();
        splash2.findViewById(R.id.btn_blog).performClick();
        Intent toWeb = shadowOf(splash2).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), toWeb.getComponent().getClassName());

        // Built with the intent from the blog button, so it must load AppUtils.blogUrl.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, toWeb).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(AppUtils.blogUrl, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An https link returns false, so the WebView loads it itself and nothing is started;
        // mailto returns true and is handed on as ACTION_VIEW.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://blog.example/post"));
        assertNull(started(web));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@example.com"));
        Intent out = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("mailto:someone@example.com", out.getDataString());

        // A scheme that no app opens leaves the page with a message.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, which drives the message path.
        assertTrue(client.shouldOverrideUrlLoading(webView, "nosuchscheme:page"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backActivityListsExitAppsAndItsDialogLeavesOnYesAndReturnsOnNo() throws Exception {
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        GridView grid = back.findViewById(R.id.gvAppList);
        // The exit list is fetched off the main thread, so the test waits for the adapter and its
        // listener.
        idleUntil(() -> grid.getAdapter() != null && grid.getOnItemClickListener() != null);
        JSONArray expected = served("exit_36");
        assertEquals(expected.length(), grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Item 0 opens its application_link.
        assertEquals(expected.getJSONObject(0).getString("application_link"), started(back));

        back.onBackPressed();
        // Back opens a dialog instead of leaving.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The question is dark on the dialog's white panel.
        assertTrue(Color.luminance(((TextView) dialog.findViewById(R.id.txt_dia)).getCurrentTextColor()) < 0.2f);
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        // Yes closes the dialog and finishes the activity without starting another screen.
        assertTrue(back.isFinishing());
        assertNull(started(back));

        BackActivity again = Robolectric.buildActivity(BackActivity.class).setup().get();
        again.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        // No on a second BackActivity returns to Splash_Activity1 and finishes the current one.
        assertEquals(Splash_Activity1.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }
}
