// Stand-in for the Facebook Audience Network: no ad network is reached here.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
