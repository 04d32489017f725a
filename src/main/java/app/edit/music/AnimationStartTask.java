/*
 * Wraps a Lottie animation view in a Runnable so that playback starts when run is called, for
 * example from a one-shot pre-draw listener.
 */
package app.edit.music;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationStartTask implements Runnable {
   public final View view;
   public final LottieAnimationView animation;

   public AnimationStartTask(View view, LottieAnimationView animation) {
      this.view = view;
      this.animation = animation;
   }

   @Override
   public final void run() {
      this.animation.playAnimation();
   }
}
