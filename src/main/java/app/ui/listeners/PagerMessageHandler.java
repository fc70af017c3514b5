/*
 * Handler callback for the pager screen that shows the ad bar frame on message 123 and ignores
 * other messages.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvatro.dpstatus.PagerActivity;

public class PagerMessageHandler implements Handler.Callback {
    public final PagerActivity activity;

    public PagerMessageHandler(PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // message 123 reveals the ad bar
        if (msg.what == 123) activity.adBarFrame.setVisibility(View.VISIBLE);
        // False passes the message on to the Handler's own handleMessage.
        return false;
    }
}
