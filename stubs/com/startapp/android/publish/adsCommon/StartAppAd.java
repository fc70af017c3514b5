// Stand-in for the StartApp SDK's StartAppAd (can't be had here): never ready, never shows an ad or a splash.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableAutoInterstitial() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig splashConfig) {
    }

    public static void showAd(Context context) {
    }

    public void setVideoListener(VideoListener listener) {
    }

    /**
     * Always false here. The SDK returns true once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }

    // Does nothing: no ad is requested and the video listener is never called.
    public void loadAd(AdMode adMode) {
    }

    public void showAd() {
    }

    public enum AdMode {
        REWARDED_VIDEO
    }
}
