/*
 * Countdown timer that does nothing per tick and toggles the download viewer's arrows once when
 * the countdown ends; duration and interval come from the caller.
 */
package app.ui.listeners;

import android.os.CountDownTimer;

import com.ralvatro.dpstatus.DownloadImageActivity;

public class DownloadImageTimer extends CountDownTimer {
    public final DownloadImageActivity activity;

    public DownloadImageTimer(DownloadImageActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.toggleArrows();
    }
}
