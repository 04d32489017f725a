/*
 * Plays a Lottie animation when run; AudioListAdapter installs it as a one-shot pre-draw listener
 * so a playing row starts animating just before it draws.
 */
package app.localmusic.history;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationStarter implements Runnable {
    public final View view;
    public final LottieAnimationView animationView;

    public AnimationStarter(View view, LottieAnimationView animationView) {
        this.view = view;
        this.animationView = animationView;
    }

    @Override
    public final void run() {
        animationView.playAnimation();
    }
}
