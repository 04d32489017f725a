package app.clip.holder;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Pre-draw action for the music "playing" animation.
 */
public final class PlayAnimationRunnable  implements Runnable {


    public  final View  view;
    public  final LottieAnimationView  animation;

    public PlayAnimationRunnable(View  view,  LottieAnimationView animation){
        this.view = view;
        this.animation = animation;

    }
    /**
     * Runs once, from the one-shot pre-draw listener that ObraVexMusicViewHolder adds in bind.
     */
    @Override
    public  final  void  run(){
        animation.playAnimation();
    }

}
