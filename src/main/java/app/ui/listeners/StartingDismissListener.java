/*
 * Dialog button listener for the starting screen that only dismisses the dialog it was clicked in.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.ralvatro.dpstatus.StartingActivity;

public class StartingDismissListener implements DialogInterface.OnClickListener {
    public StartingDismissListener(StartingActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
