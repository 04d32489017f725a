/*
 * Runnable that starts the animation of the LottieAnimationView given to its constructor, so the
 * start can be handed to whatever runs it later.
 */
package app.edit.music;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationStarter implements Runnable {
    private final View view;
    private final LottieAnimationView lottieView;

    public AnimationStarter(View v, LottieAnimationView lottieAnimationView) {
        this.view = v;
        this.lottieView = lottieAnimationView;
    }

    @Override
    public final void run() {
        this.lottieView.playAnimation();
    }
}
