package app.ui.listeners;

import com.ralvatro.dpstatus.DownloadGrid;

import d.i.a.j;

public class DownloadGridLoadCallback implements j {
    public DownloadGridLoadCallback(DownloadGrid.GridAdapter holder) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void a() {
    }
}
