// Stand-in for the ad SDK's obfuscated NativeAd (formats.b_2) and its Image (b_2.b_3).
package com.google.android.gms.ads.formats;

public abstract class b_2 {

    /**
     * The wrapped ad object handed to a NativeAdViewHolder.
     */
    protected abstract Object a();

    public abstract static class b_3 {
    }
}
