// Stand-in for the ad SDK's other obfuscated native ad (formats.j).
package com.google.android.gms.ads.formats;

public abstract class j {

    /**
     * The wrapped ad object that formats.e hands to its delegate.
     */
    protected abstract Object k();
}
