package app.ui.listeners;

import android.app.Activity;

import com.ralvatro.dpstatus.GTI;

// A click on the native-ad fallback or interstitial picture opens the store page of the app it advertises.
public class FileImageListener extends RecentThumbListener {

    public FileImageListener(GTI gti, Activity context) {
        super(gti, context);
    }

    @Override
    public String packageName() {
        return gti.favoriteNames.get(gti.imageIndex);
    }
}
