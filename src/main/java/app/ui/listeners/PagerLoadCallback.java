package app.ui.listeners;

import com.ralvatro.dpstatus.PagerActivity;

import d.i.a.j;

public class PagerLoadCallback implements j {
    public PagerLoadCallback(PagerActivity.ImagePagerAdapter holder) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void a() {
    }
}
