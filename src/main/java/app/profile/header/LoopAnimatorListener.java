/*
 * Restarts the given AnimatorSet each time it reports an end, so a set that carries this listener
 * plays over and over.
 */
package app.profile.header;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public final class LoopAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatorSet animatorSet;

    public LoopAnimatorListener(AnimatorSet animatorSet2) {
        this.animatorSet = animatorSet2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.animatorSet.start();
    }
}
