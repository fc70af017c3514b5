/*
 * AdMob listener that asks GTI to load another interstitial for the stored activity when one is
 * closed; clicks and load failures are ignored.
 */
package app.ui.listeners;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.ralvatro.dpstatus.GTI;

public class GtiAdCloseListener extends AdListener {
    public final GTI gti;
    public final Activity activity;

    public GtiAdCloseListener(GTI gti, Activity activity) {
        this.gti = gti;
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClosed() {
        gti.loadAdMobInterstitial(activity);
    }
}
