/*
 * Runnable that the list adapter registers as a one-shot pre-draw listener, so a row's Lottie
 * playing animation starts just before the view is next drawn.
 */
package app.soundeffect.editor;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class PlayingAnimationStarter implements Runnable {
    public final View view;
    public final LottieAnimationView animationView;

    @Override
    public final void run() {
        animationView.playAnimation();
    }

    public PlayingAnimationStarter(View view, LottieAnimationView animationView) {
        this.view = view;
        this.animationView = animationView;
    }
}
