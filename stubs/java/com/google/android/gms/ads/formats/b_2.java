// Stand-in for the ad SDK's obfuscated native ad (formats.b_2) and the nested type b_2.b_3 that mediation.y holds.
package com.google.android.gms.ads.formats;

public abstract class b_2 {

    /**
     * The wrapped ad object that formats.e hands to its delegate.
     */
    protected abstract Object a();

    public abstract static class b_3 {
    }
}
