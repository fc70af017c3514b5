// Stand-in for the StartApp SDK's SplashConfig (can't be had here): a splash setting that is ignored.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public enum Theme {
        ASHEN_SKY
    }
}
