// Stand-in for the ad SDK's obfuscated VideoController (com.google.android.gms.ads.l): a type only.
package com.google.android.gms.ads;

public final class l {
}
