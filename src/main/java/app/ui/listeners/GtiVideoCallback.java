/*
 * AdMob video lifecycle callback whose end-of-video hook does nothing.
 */
package app.ui.listeners;

import com.google.android.gms.ads.VideoController;
import com.ralvatro.dpstatus.GTI;

public class GtiVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public GtiVideoCallback(GTI gti) {
    }

    @Override
    public void onVideoEnd() {
    }
}
