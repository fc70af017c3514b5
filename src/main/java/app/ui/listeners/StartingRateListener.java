/*
 * Rate button listener: it closes the exit dialog if showing and detaches the rate text animation,
 * then opens this app's store page through the market: scheme, falling back to a web store link
 * when no app handles that scheme.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralvatro.dpstatus.StartingActivity;

public class StartingRateListener implements View.OnClickListener {
    public final StartingActivity activity;

    public StartingRateListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dialog cleanup runs first so the store page never opens over a showing exit dialog.
        if ((activity.exitDialog != null) && (activity.exitDialog.isShowing())) {
            activity.exitDialog.dismiss();
            if (activity.rateText.getAnimation() != null) {
                activity.rateText.setAnimation(null);
            }
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no installed app handles market: links, so the http
            // link is opened instead.
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }
}
