/*
 * Static fields shared across the process; any code may read or overwrite them.
 */
package teltara.familyphotoframe;

import android.net.Uri;

public class AppConfig {
	public static boolean isEnabled = true;
	public static String shareText;
	public static Uri shareUri;
}
