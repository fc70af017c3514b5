/*
 * Keeps the download viewer's current index in step with the pager and counts each page change
 * through the viewer's incrementAdCounter.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.ralvatro.dpstatus.DownloadImageActivity;

public class DownloadImagePageListener implements ViewPager.OnPageChangeListener {
    public final DownloadImageActivity activity;

    public DownloadImagePageListener(DownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only page selection acts; scroll offsets and scroll state changes are ignored.
     */
    @Override
    public void onPageSelected(int position) {
        activity.index = position;
        activity.incrementAdCounter();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
