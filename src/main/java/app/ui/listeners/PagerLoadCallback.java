/*
 * Picasso callback for pager images; its success and error hooks do nothing.
 */
package app.ui.listeners;

import com.ralvatro.dpstatus.PagerActivity;

import com.squareup.picasso.Callback;

public class PagerLoadCallback implements Callback {
    public PagerLoadCallback(PagerActivity.ImagePagerAdapter holder) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
