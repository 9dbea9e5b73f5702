/*
 * Gives a new, empty ad request on every call.
 */
package com.soldaren.framework.util.ads;

import com.google.android.gms.ads.AdRequest;

public class AdHelper {

    public static AdRequest buildAdRequest() {
        return new AdRequest();
    }
}
