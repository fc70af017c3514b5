/*
 * Polls for a rewarded video each time the countdown ends. It tries the AdMob rewarded ad, then
 * Unity Ads, then from the sixth round startAppAd, and from the eighth round gives up with a
 * toast. Each round bumps the activity's loadCount, and the last branch restarts the timer through
 * the activity to poll again.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.ralvatro.dpstatus.StartingActivity;

import com.unity3d.ads.UnityAds;

public class StartingAdTimer extends CountDownTimer {
    public final StartingActivity activity;

    public StartingAdTimer(StartingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Counting happens before the checks, so on the first finish loadCount is already 1.
        activity.loadCount++;
        try {
            if (activity.rewardedAd.isLoaded()) {
                StartingActivity.cancelTimer(activity);
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception exception) {

                }
                activity.rewardedAd.show();
            } else if (UnityAds.isReady("rewardedVideo")) {
                StartingActivity.cancelTimer(activity);
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
                UnityAds.show(activity, "rewardedVideo");
            } else if (activity.loadCount > 5 && activity.startAppAd.isReady()) {
                StartingActivity.cancelTimer(activity);
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                }
                activity.startAppAd.showAd();
            } else if (activity.loadCount > 7) {
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception exception) {

                }
                activity.loadRewardedAd();
                Toast.makeText(activity, "Sorry! No video available. Please try again!", Toast.LENGTH_SHORT).show();
            } else {
                activity.startTimer();
            }
        } catch (Exception exception) {
            try {
                activity.progressDialog.dismiss();
            } catch (Exception exc) {

            }
            activity.loadRewardedAd();
            Toast.makeText(activity, "Sorry! No video available. Please try again!", Toast.LENGTH_SHORT).show();
        }
    }
}
