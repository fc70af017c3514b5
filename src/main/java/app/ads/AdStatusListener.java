package app.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

// Tells the screen's handler (message 123) that its banner ad has loaded, so the ad bar shows.
public class AdStatusListener extends AdListener {
    public final Handler handler;

    /**
     * Only the handler is kept; the context is not needed to reach the screen.
     */
    public AdStatusListener(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        // The screen's handler must act on this same number, or the ad bar stays hidden.
        handler.sendEmptyMessage(123);
    }
}
