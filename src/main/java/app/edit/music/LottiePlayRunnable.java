/*
 * Runnable that calls playAnimation on the held Lottie view when run, so starting the animation
 * can be deferred by posting it to a view or handler.
 */
package app.edit.music;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class LottiePlayRunnable implements Runnable {
    public final LottieAnimationView animationView;
    public final View view;

    @Override
    public final void run() {
        this.animationView.playAnimation();
    }

    public LottiePlayRunnable(View view, LottieAnimationView lottieAnimationView) {
        this.view = view;
        this.animationView = lottieAnimationView;
    }
}
