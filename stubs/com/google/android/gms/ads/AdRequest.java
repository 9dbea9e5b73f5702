package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request. No ad server is there, so it carries nothing.
 */
public class AdRequest {
}
