/*
 * Hides the download viewer's next button when the attached animation ends; start and repeat
 * events are ignored.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.ralvatro.dpstatus.DownloadImageActivity;

public class DownloadImageHideListener implements Animation.AnimationListener {
    public final DownloadImageActivity activity;

    public DownloadImageHideListener(DownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also frees the button's layout space, unlike INVISIBLE.
        activity.nextButton.setVisibility(View.GONE);
    }
}
