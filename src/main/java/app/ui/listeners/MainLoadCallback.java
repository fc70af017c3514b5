/*
 * Picasso callback for main grid images; success and error are both ignored.
 */
package app.ui.listeners;

import com.ralvatro.dpstatus.MainActivity;

import com.squareup.picasso.Callback;

public class MainLoadCallback implements Callback {
    public MainLoadCallback(MainActivity.GridAdapter holder) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
