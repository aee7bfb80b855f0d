// Stand-in for the ad SDK's obfuscated controller that mediation.r and y hold (com.google.android.gms.ads.l): a type only.
package com.google.android.gms.ads;

public final class l {
}
