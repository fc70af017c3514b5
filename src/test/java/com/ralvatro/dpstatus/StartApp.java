package com.ralvatro.dpstatus;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the app as a phone does (README: the start command): the data server stand-in runs, the launcher
// activity starts, and what its first screen shows is printed.
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {

    /**
     * Prints one line per grid cell. Locked categories are marked so the starting state can be
     * read without the device.
     */
    @Test
    public void start() {
        StartingActivity activity = startApp();
        System.out.println("== " + ((TextView) activity.findViewById(R.id.top_text)).getText());
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            // No view is passed for reuse, so the adapter has to build this cell from scratch.
            View cell = activity.adapter.getView(i, null, activity.gridView);
            // Ad cells are printed from the config item and their label is never read.
            if (activity.config.items.get(i).isAd) {
                System.out.println(i + ": [ad]");
            } else {
                String label = ((TextView) cell.findViewById(R.id.text)).getText().toString();
                boolean locked = cell.findViewById(R.id.lock).getVisibility() == View.VISIBLE;
                System.out.println(i + ": " + label + (locked ? "  [locked]" : ""));
            }
        }
    }
}
