/*
 * Runs the scale animation of a bubble's content and is posted to the content view by
 * BubblePopupWindow.animateTransition. It places the pivot at the arrow, using the bubble layout's
 * position, measured size and bubble offset for the given gravity. It then fills in or reuses the
 * popup's shared AnimatorSet, attaches an AnimationListener and starts it.
 */
package app.widget.bubble;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;

public class AnimationRunnable implements Runnable {
    public final BubblePopupWindow popup;
    public final int gravity;
    public final View view;
    public final boolean isShow;

    public AnimationRunnable(BubblePopupWindow popup, int gravity, View view, boolean isShow) {
        this.popup = popup;
        this.gravity = gravity;
        this.view = view;
        this.isShow = isShow;
    }

    @Override
    public void run() {
        // The popup may have closed between posting and running; in that case nothing animates.
        if (!popup.isShowing()) {
            return;
        }

        AnimatorSet animator = popup.animator;
        if (animator == null) return;

        View bubbleLayout = popup.bubbleLayout;

        int measuredHeight = 0;
        int measuredWidth = 0;

        // Example for TOP: with the bubble layout at x 10, y 4, measured height 60 and bubble
        // offset 25, the pivot is (35, 64) on the bottom edge. Gravity START and END match no case
        // here, so the pivot stays at (0, 0).
        switch (gravity) {
            case Gravity.LEFT:
                measuredWidth = (int) (bubbleLayout.getX() + bubbleLayout.getMeasuredWidth());
                measuredHeight = (int) (bubbleLayout.getY() + popup.bubbleLayout.getBubbleOffset());
                break;
            case Gravity.TOP:
                measuredWidth = (int) (bubbleLayout.getX() + popup.bubbleLayout.getBubbleOffset());
                measuredHeight = (int) (bubbleLayout.getY() + bubbleLayout.getMeasuredHeight());
                break;
            case Gravity.RIGHT:
                measuredWidth = (int) (bubbleLayout.getX());
                measuredHeight = (int) (bubbleLayout.getY() + popup.bubbleLayout.getBubbleOffset());
                break;
            case Gravity.BOTTOM:
                measuredWidth = (int) (bubbleLayout.getX() + popup.bubbleLayout.getBubbleOffset());
                measuredHeight = (int) (bubbleLayout.getY());
        }

        view.setPivotY(measuredHeight);
        view.setPivotX(measuredWidth);

        // The first run on an empty set adds the scaleX and scaleY animators. Later runs retarget
        // those children and reset their values, so repeated shows and hides reuse the same two
        // animators. A show goes 0→1→1 and a hide goes 1→0→0, so the last keyframe holds the final
        // scale.
        if (animator.getChildAnimations().isEmpty()) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", isShow ? 0.0f : 1.0f, isShow ? 1f : 0f, isShow ? 1f : 0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", isShow ? 0.0f : 1.0f, isShow ? 1f : 0f, isShow ? 1f : 0f);
            animator.play(scaleX).with(scaleY);
        } else {
            for (Animator child : animator.getChildAnimations()) {
                ((ObjectAnimator) child).setTarget(view);
                ((ObjectAnimator) child).setFloatValues(isShow ? 0.0f : 1.0f, isShow ? 1f : 0f, isShow ? 1f : 0f);
            }
        }
        // A show lasts 800 ms and a hide 200 ms. A new listener is added on each run; show()
        // clears all listeners before the next show.
        animator.setDuration(isShow ? 800 : 200);
        animator.addListener(new AnimationListener(this));
        animator.start();
    }
}
