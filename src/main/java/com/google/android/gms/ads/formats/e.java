/*
 * Hands a native ad to a delegate for the view this holder wraps. Each public overload calls an
 * accessor on its ad, casts the result and passes it to the private method. That method finds the
 * container view, registers this holder in the shared static map under that view, then calls the
 * delegate.
 */
package com.google.android.gms.ads.formats;

import android.os.RemoteException;
import android.view.View;

import b.d.b.a.b.a_2;

import com.google.android.gms.internal.ads.Dl;
import com.google.android.gms.internal.ads.jb;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Passes a native ad to a delegate for the held container view. Instances are
 * registered in {@link #a} under their container view.
 */
public final class e {

    public static WeakHashMap<View, e> a = new WeakHashMap<>();
    private jb b;
    private WeakReference<View> c;

    private final void a(a_2 nativeAd) {
        // The view is held only weakly; once it has been collected, the call logs and does
        // nothing.
        View containerView = (this.c != null) ? this.c.get() : null;
        if (containerView == null) {
            Dl.d("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
            return;
        } else {
            // The first holder registered for a view stays, and a later holder for the same view
            // does not replace it. WeakHashMap keys are weak, so an entry goes away with its view.
            if (!a.containsKey(containerView)) {
                a.put(containerView, this);
            }
            try {
                // With no delegate set, the ad is dropped without a message; a RemoteException
                // from the delegate is logged, not thrown.
                if (this.b != null) {
                    this.b.c(nativeAd);
                }
            } catch (RemoteException ex) {
                Dl.b("Unable to call setNativeAd on delegate", ex);
            }
        }
    }

    public final void a(b_2 nativeAd) {
        a((a_2) nativeAd.a());
    }

    public final void a(j nativeAd) {
        a((a_2) nativeAd.k());
    }
}
