/*
 * Drives the app from its launcher activity to the first screen that stays open, under Robolectric
 * with native graphics at a 360x640 dp xhdpi configuration. start brings up CatalogServer and
 * points the app at it, then hands each intent to launch, which builds the activity through setup.
 * The loop moves on only while the current screen has started another one and is itself finishing.
 * settle then pumps the main looper until the strings gathered by texts stop changing. The result
 * is printed and the decor view is drawn to a PNG, and the server is stopped in finally whichever
 * step throws.
 */
package teltara.familyphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import teltara.familyphotoframe.splashappdevelopers.CatalogServer;

/**
 * The app's start (not a test of the suite): brings up the catalogue stand-in, points the app at
 * it, launches the manifest's launcher activity, follows the screens it opens while each one
 * finishes, then prints the screen it reaches and writes it to target/start.png.
 * Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        CatalogServer server = CatalogServer.start();
        try {
            server.pointAppAtIt();
            System.out.println("Catalogue stand-in: " + server.url);
            Application app = RuntimeEnvironment.getApplication();
            // getLaunchIntentForPackage reads the manifest's launcher entry for this package, so
            // the first screen is whatever the manifest names rather than a class fixed here.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("Launcher: " + intent.getComponent().getClassName());
            Activity screen = launch(intent);
            while (true) {
                // Lets the splash pass: its ad or its 3 s delay.
                ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
                // Only the most recent activity this screen started is looked at; earlier ones
                // would have been consumed by previous rounds of the loop.
                Intent next = shadowOf(screen).getNextStartedActivity();
                // A screen that started something but is not finishing counts as the destination,
                // so the loop stops on it rather than following, for example, a dialog-like
                // activity it opened on top.
                if (next == null || next.getComponent() == null || !screen.isFinishing()) {
                    break;
                }
                // The started intent is reused as is, so any extras the previous screen put on it
                // reach the next activity.
                screen = launch(next);
            }
            settle(screen);
            System.out.println("Reached: " + screen.getClass().getName());
            System.out.println("Visible texts: " + texts(screen.getWindow().getDecorView(), new ArrayList<String>()));
            View decor = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's current laid-out size; ARGB_8888 keeps transparent
            // areas transparent in the PNG.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to user.dir, and FileOutputStream does not create missing
            // folders, so target has to exist already.
            File png = new File(System.getProperty("user.dir"), "target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getPath());
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity, instead of
        // failing later inside Robolectric.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start, postCreate, resume and visible, so its
        // views are laid out when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs posted work until the visible texts have not changed for 1.5 s (background fetches, icons). */
    private static void settle(Activity screen) throws InterruptedException {
        // last starts as null so the first snapshot always counts as a change and restarts the
        // stability clock.
        List<String> last = null;
        long stableSince = System.currentTimeMillis();
        // Hard limit of 20 s of real time: settle returns then even if the texts are still
        // changing.
        long end = stableSince + 20000;
        while (System.currentTimeMillis() < end) {
            // idle runs every task already due on the main looper, including those posted back by
            // background threads since the previous round.
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = texts(screen.getWindow().getDecorView(), new ArrayList<String>());
            // Example: texts change at 0 ms and at 400 ms, then stay equal; the loop keeps going
            // until more than 1500 ms after 400 ms, about 1950 ms in, and then breaks.
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 1500) {
                break;
            }
            // The real-time sleep gives background threads a chance to finish and post their
            // results before the next idle.
            Thread.sleep(50);
        }
    }

    private static List<String> texts(View view, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped entirely.
        if (!view.isShown()) {
            return out;
        }
        // Empty TextViews are left out; the rest are collected depth-first in drawing order, each
        // parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
