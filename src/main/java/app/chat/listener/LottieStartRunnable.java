/*
 * Runnable whose run starts playback on the stored Lottie animation view, for callers that post
 * the start to run later.
 */
package app.chat.listener;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieStartRunnable implements Runnable {

    public final LottieAnimationView animationView;

    public final View view;

    public LottieStartRunnable(View view, LottieAnimationView animationView) {
        this.view = view;
        this.animationView = animationView;
    }

    @Override
    public final void run() {
        this.animationView.playAnimation();
    }
}
