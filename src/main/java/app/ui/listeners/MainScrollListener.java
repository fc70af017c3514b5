/*
 * Pages items into the main grid: each time the list is scrolled to its end, the activity's
 * itemCount grows by 60, capped at the size of GTI's fileNumbers, and the adapter is told to
 * refresh.
 */
package app.ui.listeners;

import android.widget.AbsListView;

import com.ralvatro.dpstatus.MainActivity;

public class MainScrollListener implements AbsListView.OnScrollListener {
    public final MainActivity activity;

    public MainScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //-------load more items when the list is scrolled to the end----------------
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
            activity.itemCount = activity.itemCount + 60;
            // Example: with 100 file numbers and itemCount 60, it grows to 120 and is clamped to
            // 100.
            if (activity.itemCount >= activity.gti.fileNumbers.size()) {
                activity.itemCount = activity.gti.fileNumbers.size();
                // enabled lets the capped refresh happen once; later end-of-list scrolls leave the
                // adapter alone.
                if (activity.enabled) {
                    activity.enabled = false;
                    try {
                        activity.adapter.notifyDataSetChanged();
                    } catch (Exception exception) {

                    }
                }
            } else {
                try {
                    activity.adapter.notifyDataSetChanged();
                } catch (Exception exception) {
                }
            }
        }
    }
}
