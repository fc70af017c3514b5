package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralvatro.dpstatus.GTI;

// A click on the house-ad picture opens the store page of the app it advertises.
public class HouseBannerClickListener implements View.OnClickListener {
    public final GTI gti;
    public final Context context;

    public HouseBannerClickListener(GTI gti, Context context) {
        this.gti = gti;
        this.context = context;
    }

    // The package of the app that the picture advertises.
    public String packageName() {
        return gti.houseBannerPackages.get(gti.houseBannerIndex);
    }

    @Override
    public void onClick(View v) {
        String packageName = packageName();
        try {
            // The market: link opens the store app. NEW_TASK lets the start work from a context
            // that is not an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gti.getMarketUrl() + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Tried only when no app handles market: links. If this also has no handler, the
            // exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gti.getStoreUrl() + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
