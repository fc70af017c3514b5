/*
 * Countdown that shows the pager screen's navigation buttons once it finishes; the duration and
 * tick interval are set by whoever creates it.
 */
package app.ui.listeners;

import android.os.CountDownTimer;

import com.ralvatro.dpstatus.PagerActivity;

public class PagerDelayTimer extends CountDownTimer {
    public final PagerActivity activity;

    public PagerDelayTimer(PagerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.showNavigationButtons();
    }
}
