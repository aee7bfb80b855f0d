package teltara.familyphotoframe.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the app's preferences file (named after the package, as AppUtils uses).
 */
public class PrefsHelper {

    private final SharedPreferences preferences;

    private PrefsHelper(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    /**
     * A missing key reads as "".
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
