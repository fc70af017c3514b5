// Stand-in for the Unity Ads SDK's listener interface (can't be had here).
package com.unity3d.ads;

public interface IUnityAdsListener {

    // Called when an ad for the placement finishes.
    void onUnityAdsFinish(String placement, UnityAds.FinishState result);

    // Called when the SDK reports an error.
    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
