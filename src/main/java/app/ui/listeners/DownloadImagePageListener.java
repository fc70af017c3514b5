package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.ralvatro.dpstatus.DownloadImageActivity;

public class DownloadImagePageListener implements ViewPager.e {
    public final DownloadImageActivity activity;

    public DownloadImagePageListener(DownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
        activity.index = position;
        DownloadImageActivity.countAdStatic(activity);
    }

    @Override
    public void a(int state) {
    }
}
