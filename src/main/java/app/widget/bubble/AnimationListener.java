/*
 * Ends a bubble animation started by AnimationRunnable. When a show starts, it makes the content
 * visible. When a hide ends, it sets the content to GONE and closes the popup at once through
 * dismissSafely, with no further animation.
 */
package app.widget.bubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimationListener extends AnimatorListenerAdapter {

    public final AnimationRunnable runnable;

    public AnimationListener(AnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!runnable.isShow) {
            runnable.view.setVisibility(View.GONE);
            BubblePopupWindow.dismissSafely(runnable.popup);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (runnable.isShow) {
            runnable.view.setVisibility(View.VISIBLE);
        }
    }
}
