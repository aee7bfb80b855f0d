// Stand-in for an ad SDK's obfuscated binder interface (internal.ads.Vea).
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface Vea extends IInterface {
}
