// Stand-in for the ad SDK's obfuscated logger (internal.ads.Dl): writes to logcat under "Ads".
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class Dl {

    private Dl() {
    }

    public static void b(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void d(String message) {
        Log.w("Ads", message);
    }
}
