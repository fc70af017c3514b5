/*
 * Handler callback for the starting screen that shows the ad container on message 123 and ignores
 * other messages.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvatro.dpstatus.StartingActivity;

public class StartingMessageHandler implements Handler.Callback {
    public final StartingActivity activity;

    public StartingMessageHandler(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // message 123 reveals the ad container
        if (msg.what == 123) activity.adContainer.setVisibility(View.VISIBLE);
        // False passes the message on to the Handler's own handleMessage.
        return false;
    }
}
