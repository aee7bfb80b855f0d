// Stand-in for Audience Network's com.facebook.ads.Ad: what every ad can do.
package com.facebook.ads;

public interface Ad {

    void loadAd();

    void destroy();
}
