package app.taldenex;

import android.animation.Animator;
import android.view.View;

/**
 * Ends the slide guide: once the guide has slid back out, it is hidden again, as the layer
 * starts.
 */
public class GuideReverseAnimatorListener implements Animator.AnimatorListener {

    public final TaldeNexLayer layer;

    public GuideReverseAnimatorListener(TaldeNexLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layer.guideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
