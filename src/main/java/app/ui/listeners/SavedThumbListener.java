package app.ui.listeners;

import android.content.Context;

import com.ralvatro.dpstatus.GTI;

// A click on the native-ad fallback or interstitial picture opens the store page of the app it advertises.
public class SavedThumbListener extends RecentThumbListener {

    public SavedThumbListener(GTI gti, Context context) {
        super(gti, context);
    }

    @Override
    public String packageName() {
        return gti.savedFiles.get(gti.savedIndex);
    }
}
