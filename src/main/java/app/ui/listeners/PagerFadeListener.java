/*
 * Hides the pager screen's previous button when the attached animation ends; start and repeat
 * events are ignored.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.ralvatro.dpstatus.PagerActivity;

public class PagerFadeListener implements Animation.AnimationListener {
    public final PagerActivity activity;

    public PagerFadeListener(PagerActivity activity) {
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
        activity.previousButton.setVisibility(View.GONE);
    }
}
