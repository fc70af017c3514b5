/*
 * Click listener for a pager page that shows the pager screen's navigation buttons through the
 * adapter's activity.
 */
package app.ui.listeners;

import android.view.View;

import com.ralvatro.dpstatus.PagerActivity;

public class PagerRetryClickListener implements View.OnClickListener {
    public final PagerActivity.ImagePagerAdapter holder;

    public PagerRetryClickListener(PagerActivity.ImagePagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.showNavigationButtons();
    }
}
