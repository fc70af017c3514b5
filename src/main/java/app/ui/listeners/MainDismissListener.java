/*
 * Dialog button listener for the main screen that only dismisses the dialog it was clicked in.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.ralvatro.dpstatus.MainActivity;

public class MainDismissListener implements DialogInterface.OnClickListener {
    public MainDismissListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
