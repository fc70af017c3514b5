package app.ui.listeners;

import com.ralvatro.dpstatus.DownloadImageActivity;

import d.i.a.j;

public class DownloadImageLoadCallback implements j {
    public DownloadImageLoadCallback(DownloadImageActivity.ImagePagerAdapter holder) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void a() {
    }
}
