// Stand-in for an ad SDK's obfuscated binder interface (internal.ads.Tb).
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface Tb extends IInterface {
}
