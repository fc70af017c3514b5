// Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds (can't be had here): initialisation does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
