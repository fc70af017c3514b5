/*
 * AdMob rewarded video listener for the starting screen in which only the reward event acts,
 * unlocking content through StartingActivity.unlockStatusFrom; load, open, close, failure and
 * playback events are ignored.
 */
package app.ui.listeners;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ralvatro.dpstatus.StartingActivity;

public class StartingRewardListener implements RewardedVideoAdListener {
    public final StartingActivity activity;

    public StartingRewardListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Runs only when a reward is granted, so a video closed before the reward unlocks nothing
        // here.
        StartingActivity.unlockStatusFrom(activity);
    }
}
