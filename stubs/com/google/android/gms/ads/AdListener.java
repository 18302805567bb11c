// Stand-in for Google's Mobile Ads listener, which no open registry serves: no ad ever calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
