// Stand-in for the Unity Ads SDK's UnityAds class (can't be had here): never ready, never shows an ad.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    private UnityAds() {
    }

    // Whether an ad is ready for the placement: never here.
    public static boolean isReady(String placement) {
        return false;
    }

    // Shows an ad for the placement: does nothing here.
    public static void show(Activity activity, String placement) {
    }

    // Initialises the SDK: does nothing here and never calls the listener.
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
    }

    // How a shown ad finished.
    public enum FinishState {
        COMPLETED,
        SKIPPED,
        ERROR
    }

    // Why the SDK reported an error.
    public enum UnityAdsError {
        /**
         * Only two of the real SDK's error kinds.
         */
        NOT_INITIALIZED,
        INTERNAL_ERROR
    }
}
