// Stand-in for the Facebook Audience Network SDK's NativeAd (can't be had here): never loaded, has no content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    public NativeAd(Context context, String placementId) {
    }

    /**
     * Always false here. The SDK returns true once loadAd succeeds.
     */
    public boolean isAdLoaded() {
        return false;
    }

    // Does nothing: no ad is requested and the listener is never called.
    public void loadAd() {
    }

    public void setAdListener(NativeAdListener listener) {
    }

    public void downloadMedia() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }
}
