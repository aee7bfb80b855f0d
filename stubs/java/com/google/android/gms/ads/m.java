// Stand-in for the ad SDK's obfuscated options value that formats.c holds (com.google.android.gms.ads.m): a type only.
package com.google.android.gms.ads;

public final class m {
}
