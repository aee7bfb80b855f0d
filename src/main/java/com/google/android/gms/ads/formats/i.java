/*
 * Parcelable value carrying a flag and two binders. The first binder is passed through Wea.a once
 * at construction and kept only in that form. The second is kept raw and passed to Ub.a on each
 * call to c(). writeToParcel writes the flag and both binders as numbered fields.
 */
package com.google.android.gms.ads.formats;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.Tb;
import com.google.android.gms.internal.ads.Ub;
import com.google.android.gms.internal.ads.Vea;
import com.google.android.gms.internal.ads.Wea;
import com.google.android.gms.internal.ads.kh;

/**
 * A parcelable holding a flag and two binders.
 */
@kh
public final class i extends com.google.android.gms.common.internal.a.a_2 {

    public static final Parcelable.Creator<i> CREATOR = new l();
    private final boolean a;
    private final Vea b;
    private final IBinder c_3;

    i(boolean value,
      IBinder binder,
      IBinder extraBinder) {
        this.a = value;
        // A null binder stays null here, and writeToParcel writes null back for it.
        this.b = binder == null ? null : Wea.a(binder);
        this.c_3 = extraBinder;
    }

    public final boolean a() {
        return a;
    }

    public final Vea b() {
        return b;
    }

    public final Tb c() {
        return Ub.a(c_3);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The int returned here goes to the closing call, so the three field writes must stay
        // between the two. The flag is written under id 1, the first binder, turned back with
        // asBinder(), under id 2, and the raw second binder under id 3.
        int dataPosition = com.google.android.gms.common.internal.a.c.a(out);
        com.google.android.gms.common.internal.a.c.a(out, 1, a());
        com.google.android.gms.common.internal.a.c.a(out, 2, b == null ? null : b.asBinder(), false);
        com.google.android.gms.common.internal.a.c.a(out, 3, this.c_3, false);
        com.google.android.gms.common.internal.a.c.a(out, dataPosition);
    }
}
