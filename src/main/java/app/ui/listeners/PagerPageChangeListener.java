/*
 * On each page selection in the image pager, records the new position, refreshes the download
 * button and records an ad click. It then shows or hides the wallpaper, WhatsApp, download and
 * share buttons, depending on whether the page's file number equals one of two marker values.
 */
package app.ui.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralvatro.dpstatus.PagerActivity;
import com.ralvatro.dpstatus.R;

public class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PagerActivity activity;

    public PagerPageChangeListener(PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes config.fileNumbers directly, so the pager's pages and that list must
        // share order and length.
        activity.currentIndex = position;
        activity.refreshDownloadButton();
        PagerActivity.recordAdClick(activity);
        // the action buttons are hidden for the two special entries
        if (activity.config.fileNumbers.get(position).intValue() == activity.config.adSlotMarker || activity.config.fileNumbers.get(position).intValue() == activity.config.otherAdSlotMarker) {
            // Wallpaper and WhatsApp go INVISIBLE and keep their space, while download and share
            // go GONE and collapse.
            activity.wallpaperButton.setVisibility(View.INVISIBLE);
            activity.whatsappButton.setVisibility(View.INVISIBLE);
            activity.downloadButton.setVisibility(View.GONE);
            activity.shareButton.setVisibility(View.GONE);
        } else {
            activity.wallpaperButton.setVisibility(View.VISIBLE);
            activity.whatsappButton.setVisibility(View.VISIBLE);
            activity.downloadButton.setVisibility(View.VISIBLE);
            activity.shareButton.setVisibility(View.VISIBLE);
        }
        // The text labels copy their buttons' visibility, so each label hides and shows with its
        // button.
        activity.findViewById(R.id.download_label).setVisibility(activity.downloadButton.getVisibility());
        activity.findViewById(R.id.share_label).setVisibility(activity.shareButton.getVisibility());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
