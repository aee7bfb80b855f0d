// Stand-in for the ad SDK's obfuscated parcelable base class (common.internal.a.a_2).
package com.google.android.gms.common.internal.a;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
