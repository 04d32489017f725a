/*
 * Mirrors a panel animation's lifetime into the fragment's isPanelAnimating flag, which is true
 * from start to end. Repeats change nothing, so the flag stays set while a repeating animation
 * runs.
 */
package app.capture;

import android.view.animation.Animation;

public

final class AnimationStateListener implements Animation.AnimationListener {
    public final VideoCaptureFragment fragment;

    public AnimationStateListener(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.isPanelAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.isPanelAnimating = false;
    }
}
