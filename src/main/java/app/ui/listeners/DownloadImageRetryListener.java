/*
 * Click listener for a download viewer page that toggles the viewer's arrow buttons through the
 * adapter's activity.
 */
package app.ui.listeners;

import android.view.View;

import com.ralvatro.dpstatus.DownloadImageActivity;

public class DownloadImageRetryListener implements View.OnClickListener {
    public final DownloadImageActivity.ImagePagerAdapter holder;

    public DownloadImageRetryListener(DownloadImageActivity.ImagePagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.toggleArrows();
    }
}
