/*
 * Dialog button listener for the pager screen that only dismisses the dialog it was clicked in.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.ralvatro.dpstatus.PagerActivity;

public class PagerDismissListener implements DialogInterface.OnClickListener {
    public PagerDismissListener(PagerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
