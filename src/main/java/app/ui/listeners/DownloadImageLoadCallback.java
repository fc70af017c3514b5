/*
 * Picasso load callback for download viewer pages whose success and error hooks both do nothing.
 */
package app.ui.listeners;

import com.ralvatro.dpstatus.DownloadImageActivity;

import com.squareup.picasso.Callback;

public class DownloadImageLoadCallback implements Callback {
    public DownloadImageLoadCallback(DownloadImageActivity.ImagePagerAdapter holder) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
