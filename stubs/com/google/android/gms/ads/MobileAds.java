// Stand-in for the AdMob SDK's MobileAds (can't be had here): initialisation does nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId, Object settings) {
    }

    // Returns a rewarded video ad that is never loaded and never rewards.
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new EmptyRewardedVideoAd();
    }

    private static class EmptyRewardedVideoAd implements RewardedVideoAd {

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
        }

        @Override
        public boolean isLoaded() {
            // Always false here. The SDK returns true once loadAd succeeds.
            return false;
        }

        @Override
        public void show() {
        }
    }
}
