package app.capture.adapter;

import android.animation.Animator;
import android.view.View;

import com.iqiyi.fry.capture.widget.FocusView;

/**
 * Shows the camera focus indicator while its animation runs and hides it again when the animation
 * ends or is cancelled.
 */
public final class FocusViewAnimatorListener implements Animator.AnimatorListener {
    public final FocusView focusView;

    public FocusViewAnimatorListener(FocusView focusView) {
        this.focusView = focusView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        focusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        focusView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        focusView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
