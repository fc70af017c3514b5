/*
 * Handles the dialog button that offers a rewarded ad on the starting screen. Without a network it
 * shows a toast; with one it shows the rewarded ad at once if loaded, else shows progress and
 * starts the polling timer.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ralvatro.dpstatus.StartingActivity;

public class StartingAdClickListener implements DialogInterface.OnClickListener {
    public final StartingActivity activity;

    public StartingAdClickListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (activity.config.isNetworkConnected(activity.getApplicationContext())) {
            if (activity.rewardedAd.isLoaded()) activity.rewardedAd.show();
            else {
                try {
                    // Errors from showing the progress dialog are swallowed so the ad wait still
                    // starts.
                    activity.progressDialog.show();
                } catch (Exception exception) {

                }
                // loadCount is reset first because StartingAdTimer picks its fallbacks by how many
                // times it has finished.
                activity.loadCount = 0;
                activity.startTimer();
            }
        } else {
            Toast.makeText(activity, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
        }
    }
}
