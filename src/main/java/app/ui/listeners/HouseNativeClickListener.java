package app.ui.listeners;

import android.content.Context;

import com.ralvatro.dpstatus.GTI;

// A click on the house native-ad picture (the native-ad fallback) opens the store page of the app it advertises.
public class HouseNativeClickListener extends HouseBannerClickListener {

    public HouseNativeClickListener(GTI gti, Context context) {
        super(gti, context);
    }

    @Override
    public String packageName() {
        // Store opening works as for the banner; only the package list and its index differ.
        return gti.houseNativePackages.get(gti.houseNativeIndex);
    }
}
