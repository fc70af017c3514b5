/*
 * Close-button listener on the starting screen: it dismisses the exit dialog if showing, detaches
 * any rate text animation, then finishes the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.ralvatro.dpstatus.StartingActivity;

public class StartingCloseListener implements View.OnClickListener {
    public final StartingActivity activity;

    public StartingCloseListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
            activity.exitDialog.dismiss();
            if (activity.rateText.getAnimation() != null) {
                activity.rateText.setAnimation(null);
            }
        }
        // finish runs whether or not the dialog was showing.
        activity.finish();
    }
}
