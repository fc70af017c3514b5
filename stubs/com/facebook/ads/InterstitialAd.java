// Stand-in for the Facebook Audience Network SDK's InterstitialAd (can't be had here): never loaded, never shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    // Does nothing: no ad is requested.
    public void loadAd() {
    }

    /**
     * Always false here. The SDK returns true after a successful load.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
