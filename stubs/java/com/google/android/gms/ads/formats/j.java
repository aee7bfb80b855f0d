// Stand-in for the ad SDK's obfuscated UnifiedNativeAd (formats.j).
package com.google.android.gms.ads.formats;

public abstract class j {

    /**
     * The wrapped ad object handed to a NativeAdViewHolder.
     */
    protected abstract Object k();
}
