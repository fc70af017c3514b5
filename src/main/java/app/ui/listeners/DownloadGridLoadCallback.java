/*
 * Picasso load callback for download grid images whose success and error hooks do nothing.
 */
package app.ui.listeners;

import com.ralvatro.dpstatus.DownloadGrid;

import com.squareup.picasso.Callback;

public class DownloadGridLoadCallback implements Callback {
    public DownloadGridLoadCallback(DownloadGrid.GridAdapter holder) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
