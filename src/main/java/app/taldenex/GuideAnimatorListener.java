/*
 * Chains the second half of the guide animation. When the slide-in ends, it waits two seconds on
 * the guide view's queue, then slides the guide back out to -500 px over 400 ms and hands the
 * layer on to GuideReverseAnimatorListener.
 */
package app.taldenex;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public class GuideAnimatorListener implements Animator.AnimatorListener {

    public final TaldeNexLayer layer;

    public GuideAnimatorListener(TaldeNexLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Posting through the view keeps the follow-up animator on the view's UI thread.
        layer.guideView.postDelayed(new Runnable() {
            @Override
            public void run() {
                TaldeNexLayer holder = GuideAnimatorListener.this.layer;
                ObjectAnimator animator = ObjectAnimator.ofFloat(holder.guideView, "translationX", 0f, -500f);
                animator.setDuration(400);
                animator.addListener(new GuideReverseAnimatorListener(holder));
                animator.start();
            }
        }, 2000L);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
