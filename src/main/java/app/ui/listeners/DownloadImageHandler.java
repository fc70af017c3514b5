/*
 * Handler callback for the download image viewer that acts only on message 123 and leaves all
 * other messages alone.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvatro.dpstatus.DownloadImageActivity;

public class DownloadImageHandler implements Handler.Callback {
    public final DownloadImageActivity activity;

    public DownloadImageHandler(DownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // message 123 reveals the ad bar
        if (msg.what == 123) activity.adBar.setVisibility(View.VISIBLE);
        // False lets the Handler continue to its own handleMessage.
        return false;
    }
}
