// Stand-in for the ad SDK's obfuscated native ad view holder delegate (internal.ads.jb).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import b.d.b.a.b.a_2;

public interface jb {

    void c(a_2 nativeAd) throws RemoteException;
}
