// Stand-in for Audience Network's com.facebook.ads.Ad: the ad that each callback names.
package com.facebook.ads;

public interface Ad {
}
