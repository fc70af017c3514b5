package app.ui.listeners;

import android.app.Activity;

import com.ralvatro.dpstatus.GTI;

// A click on the house interstitial picture opens the store page of the app it advertises.
public class HouseInterstitialClickListener extends HouseBannerClickListener {

    public HouseInterstitialClickListener(GTI gti, Activity context) {
        super(gti, context);
    }

    @Override
    public String packageName() {
        // The same index also picks the downloaded picture in houseInterstitialFiles, so both
        // lists must line up.
        return gti.houseInterstitialPackages.get(gti.houseInterstitialIndex);
    }
}
