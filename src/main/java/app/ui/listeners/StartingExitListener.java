/*
 * Dialog button listener that dismisses its dialog and then finishes the starting activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.ralvatro.dpstatus.StartingActivity;

public class StartingExitListener implements DialogInterface.OnClickListener {
    public final StartingActivity activity;

    public StartingExitListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
