/*
 * Opens the image pager for a main grid cell, passing the cell's position as the INDEX extra.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.ralvatro.dpstatus.MainActivity;
import com.ralvatro.dpstatus.PagerActivity;

public class MainPagerClickListener implements View.OnClickListener {
    public final MainActivity.GridAdapter owner;
    public final int index;

    public MainPagerClickListener(MainActivity.GridAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The intent is built with the application context but started through the activity, so no
        // new-task flag is needed.
        Intent pagerIntent = new Intent(owner.activity.getApplicationContext(), PagerActivity.class);
        pagerIntent.putExtra("INDEX", index);
        owner.activity.startActivity(pagerIntent);
    }
}
