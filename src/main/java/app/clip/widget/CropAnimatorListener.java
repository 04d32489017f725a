/*
 * Animator listener that marks a CropView as animating while a crop animation runs. When the
 * animation ends, it snaps cropRect to the target rectangle and redraws, then clears the flag.
 */
package app.clip.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;

import com.iqiyi.fry.quick.widget.CropView;

public final class CropAnimatorListener extends AnimatorListenerAdapter {
    public final RectF targetRect;
    public final CropView cropView;

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.cropView.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The target RectF is assigned by reference, so any later change to it shows up in the
        // view's crop rectangle.
        cropView.cropRect = targetRect;
        cropView.invalidate();
        cropView.isAnimating = false;
    }

    public CropAnimatorListener(CropView cropView, RectF targetRect) {
        super();
        this.cropView = cropView;
        this.targetRect = targetRect;
    }
}
