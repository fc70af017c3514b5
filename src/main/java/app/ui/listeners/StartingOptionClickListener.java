/*
 * Handles taps on a starting-screen grid option. It records the option's index in config, shows
 * the unlock dialog for locked options, and otherwise opens the main screen, requesting storage
 * permissions first if they are missing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dpstatus.MainActivity;
import com.ralvatro.dpstatus.StartingActivity;

public class StartingOptionClickListener implements View.OnClickListener {
    public final StartingActivity.GridAdapter owner;
    public final int index;

    public StartingOptionClickListener(StartingActivity.GridAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Stored even when the option turns out to be locked or permissions are missing.
        owner.activity.config.itemIndex = index;

        // entries marked "1" are locked until unlocked through the dialog
        if (owner.activity.config.lockFlags[index].equals("1")) {
            StartingActivity.showUnlockDialog(owner.activity);
        } else {
            if (StartingActivity.hasPermissions(owner.activity, StartingActivity.storagePermissions)) {
                owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), MainActivity.class));
            } else {
                // Set before the request, so it is already in place when the permission result
                // comes back.
                owner.activity.permissionTarget = 0;
                StartingActivity.requestPermissions(owner.activity, StartingActivity.storagePermissions);
            }
        }
    }
}
