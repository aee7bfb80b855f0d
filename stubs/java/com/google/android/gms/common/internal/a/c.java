// Stand-in for the ad SDK's obfuscated parcel writer (common.internal.a.c).
package com.google.android.gms.common.internal.a;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Writes an object as a length followed by fields, each an int id and its value.
 */
public final class c {

    private c() {
    }

    /**
     * Writes a length placeholder and returns the position after it, for {@link #a(Parcel, int)}.
     */
    public static int a(Parcel out) {
        out.writeInt(0);
        return out.dataPosition();
    }

    /**
     * Fills in the length of everything written since {@link #a(Parcel)} returned start.
     */
    public static void a(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public static void a(Parcel out, int id, boolean value) {
        out.writeInt(id);
        out.writeInt(value ? 1 : 0);
    }

    /**
     * A null binder is written only when allowNull is true; otherwise the field is left out.
     */
    public static void a(Parcel out, int id, IBinder binder, boolean allowNull) {
        if (binder == null && !allowNull) {
            return;
        }
        out.writeInt(id);
        out.writeStrongBinder(binder);
    }
}
