// Stand-in for the ad SDK's obfuscated stub of Tb (internal.ads.Ub): asInterface only.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public abstract class Ub {

    /**
     * The local Tb behind the binder if there is one, else a Tb that wraps the binder.
     */
    public static Tb a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(Tb.class.getName());
        if (local instanceof Tb) {
            return (Tb) local;
        }
        return new Tb() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
