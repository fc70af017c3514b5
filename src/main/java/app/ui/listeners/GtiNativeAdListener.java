/*
 * Stores each newly loaded AdMob unified native ad in GTI, replacing whatever ad that field held
 * before.
 */
package app.ui.listeners;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ralvatro.dpstatus.GTI;

public class GtiNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final GTI gti;

    public GtiNativeAdListener(GTI gti) {
        this.gti = gti;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        gti.adMobNative = ad;
    }
}
