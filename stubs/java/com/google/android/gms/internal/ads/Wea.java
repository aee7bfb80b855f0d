// Stand-in for the ad SDK's obfuscated stub of Vea (internal.ads.Wea): asInterface only.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public abstract class Wea {

    /**
     * The local Vea behind the binder if there is one, else a Vea that wraps the binder.
     */
    public static Vea a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(Vea.class.getName());
        if (local instanceof Vea) {
            return (Vea) local;
        }
        return new Vea() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
