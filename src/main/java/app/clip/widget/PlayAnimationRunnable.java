/*
 * Runnable that starts a Lottie animation; setPlaying registers it as a one-shot pre-draw action
 * so playback begins just before the view next draws.
 */
package app.clip.widget;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class PlayAnimationRunnable implements Runnable {
    public final View view;
    public final LottieAnimationView animationView;

    @Override
    public final void run() {
        animationView.playAnimation();
    }

    public PlayAnimationRunnable(View view, LottieAnimationView animationView) {
        this.view = view;
        this.animationView = animationView;
    }
}
