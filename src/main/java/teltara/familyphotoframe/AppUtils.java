/*
 * Static state for the current image and frame, plus helpers that load bitmaps, fonts and file
 * lists from the app's assets. It also holds helpers that store and read int and boolean
 * preferences. All four preference helpers use one private SharedPreferences file named after the
 * package, so a get method reads what the matching save method wrote under the same key.
 */
package teltara.familyphotoframe;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shared state and static helpers for assets and preferences.
 */
public class AppUtils {
	public static String picFrameFolder = "picframe", saveFolder = "save";
	public static Typeface fontTypeface;
	public static String currentName;
	public static String currentPath;
	/**
	 * These current-item fields are static: any screen can set them, and they keep their value
	 * until overwritten or until the process ends.
	 */
	public static Bitmap currentBitmap;

	public static int gridEditCount = 0;

	public static String appName = "Family Photo Frame";

	public static String appPlayStoreUrl = "https://play.google.com/store/apps/details?id=com.example.photoframe";
	public static String developerPageUrl = "https://play.google.com/store/apps/developer?id=Sample+Developer";
	public static String blogUrl = "https://blog.example/";
	public static String registrationUrl = "http://push.example/service/storeGCM/sample_developer";

	public static int versionCode = 1264;

	public static boolean isPremium = false;

	public static String currentImagePath;
	public static Uri currentUri;
	public static int frameIndex;
	public static int frameCount;

	/**
	 * Replaces any touch listener the view already has with one that plays the press animation on
	 * each touch.
	 */
	public static void setTouchAnimation(Context context, View view) {
		view.setOnTouchListener(new PressAnimationListener(context));
	}

	public static void loadAssetImage(final Context context, ImageView imageView, String path) {
		AssetManager assetManager = context.getAssets();
		// try-with-resources closes the stream on every path. On an IOException the view keeps its
		// previous image, and a stream BitmapFactory cannot decode gives null, which clears the
		// image.
		try (InputStream in = assetManager.open(path)) {
			imageView.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void saveIntPreference(Context context, final String key, int n) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, n);
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a following get already sees the new value.
		editor.apply();
	}

	public static void saveBooleanPreference(Context context, final String key, boolean b) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, b);
		editor.apply();
	}

	public static void listAssetPaths(final Context context, ArrayList<String> arrayList, final String path) {
		// The list is cleared first, so an IOException leaves it empty rather than holding stale
		// entries.
		arrayList.clear();
		AssetManager assetManager = context.getResources().getAssets();
		try {
			String[] files = assetManager.list(path);
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					// Each entry joins the folder and the bare child name; for path "picframe" and
					// a child "a.png", the entry is "picframe/a.png".
					arrayList.add(path + "/" + files[i]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void setTypefaceFromAsset(TextView textView, final String path) {
		// The typeface is also kept in the static fontTypeface, which each call replaces.
		fontTypeface = Typeface.createFromAsset(textView.getContext().getAssets(), path);
		textView.setTypeface(fontTypeface);
	}

	public static boolean getBooleanPreference(final Context context, final String key) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static int getIntPreference(final Context context, final String key) {
		// An unset key reads as 1 here, while getBooleanPreference falls back to false.
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, 1);
	}
}
