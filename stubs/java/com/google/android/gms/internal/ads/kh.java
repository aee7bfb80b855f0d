// Stand-in for the ad SDK's obfuscated marker annotation (internal.ads.kh).
package com.google.android.gms.internal.ads;

public @interface kh {
}
