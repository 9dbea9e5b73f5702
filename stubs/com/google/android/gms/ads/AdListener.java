package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: a() when an ad has loaded, c() when an interstitial is
 * closed. No ad ever loads here, so neither is called.
 */
public abstract class AdListener {

    public void a() {
    }

    public void c() {
    }
}
