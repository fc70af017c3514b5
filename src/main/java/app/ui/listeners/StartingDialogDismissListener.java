/*
 * Dismisses the starting screen's exit dialog when it is showing and detaches any rate text
 * animation, without leaving the activity; a null or hidden dialog is a no-op.
 */
package app.ui.listeners;

import android.view.View;

import com.ralvatro.dpstatus.StartingActivity;

public class StartingDialogDismissListener implements View.OnClickListener {
    public final StartingActivity activity;

    public StartingDialogDismissListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ((activity.exitDialog != null) && (activity.exitDialog.isShowing())) {
            activity.exitDialog.dismiss();
            if (activity.rateText.getAnimation() != null) {
                activity.rateText.setAnimation(null);
            }
        }
    }
}
