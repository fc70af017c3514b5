// Stand-in for the AdMob SDK's InterstitialAd (can't be had here): never loaded, never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // Does nothing: no ad is requested and the listener is never called.
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Always false here. The SDK returns true after a load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
