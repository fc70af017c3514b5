// Stand-in for the AdMob SDK's AdSize (can't be had here): a plain size marker.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
