/*
 * Wraps a Lottie animation view in a Runnable so that playback can be started later, for example
 * from a pre-draw callback that calls run.
 */
package app.edit.music;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationStartRunnable implements Runnable {
    public final View view;
    public final LottieAnimationView animation;

    @Override
    public final void run() {
        animation.playAnimation();
    }

    public AnimationStartRunnable(View view, LottieAnimationView animation) {
        this.view = view;
        this.animation = animation;
    }
}
