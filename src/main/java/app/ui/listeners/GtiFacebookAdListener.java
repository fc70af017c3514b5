/*
 * Audience Network native ad listener that, once an ad loads, starts downloading media for the
 * native ad held in GTI; every other event is ignored.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.ralvatro.dpstatus.GTI;

public class GtiFacebookAdListener implements NativeAdListener {
    public final GTI gti;

    public GtiFacebookAdListener(GTI gti) {
        this.gti = gti;
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Any exception from the download, such as when fbNativeAd is null, is swallowed so the
        // load callback never throws.
        try {
            gti.fbNativeAd.downloadMedia();
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
