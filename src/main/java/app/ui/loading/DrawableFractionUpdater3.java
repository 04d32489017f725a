/*
 * On each animator update, hands the current animated fraction to ArcLoadingDrawable.updateArcs
 * for this drawable, then requests a redraw through invalidateSelf so the change appears.
 */
package app.ui.loading;

import android.animation.ValueAnimator;

public class DrawableFractionUpdater3 implements ValueAnimator.AnimatorUpdateListener {
    public final ArcLoadingDrawable drawable;

    public DrawableFractionUpdater3(ArcLoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ArcLoadingDrawable.updateArcs(this.drawable, valueAnimator.getAnimatedFraction());
        this.drawable.invalidateSelf();
    }
}
