package app.ui.listeners;

import com.ralvatro.dpstatus.MainActivity;

import d.i.a.j;

public class MainLoadCallback implements j {
    public MainLoadCallback(MainActivity.GridAdapter holder) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void a() {
    }
}
