// Stand-in for the ad SDK's obfuscated Parcelable.Creator of formats.i (formats.l).
package com.google.android.gms.ads.formats;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.c;

/**
 * Reads back what i.writeToParcel wrote through {@link c}: a length, then id-tagged fields.
 */
public final class l implements Parcelable.Creator<i> {

    @Override
    public i createFromParcel(Parcel in) {
        int length = in.readInt();
        int end = in.dataPosition() + length;
        boolean value = false;
        IBinder binder = null;
        IBinder extraBinder = null;
        while (in.dataPosition() < end) {
            int id = in.readInt();
            if (id == 1) {
                value = in.readInt() != 0;
            } else if (id == 2) {
                binder = in.readStrongBinder();
            } else if (id == 3) {
                extraBinder = in.readStrongBinder();
            }
        }
        return new i(value, binder, extraBinder);
    }

    @Override
    public i[] newArray(int size) {
        return new i[size];
    }
}
