/*
 * Countdown that sets GTI's adsEnabled to true once it finishes; ticks do nothing.
 */
package app.ui.listeners;

import android.os.CountDownTimer;

import com.ralvatro.dpstatus.GTI;

public class GtiFlagTimer extends CountDownTimer {
    public final GTI gti;

    public GtiFlagTimer(GTI gti, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.gti = gti;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        gti.adsEnabled = true;
    }
}
