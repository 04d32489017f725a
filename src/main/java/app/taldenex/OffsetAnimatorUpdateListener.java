/*
 * Per-frame update for the horizontal snap-back animator started on touch release. Each animated
 * int becomes the popup's x offset, while y stays at the released targetY.
 */
package app.taldenex;

import android.animation.ValueAnimator;

public class OffsetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final TaldeNexLayerManager layerManager;
    public final int targetY;

    public OffsetAnimatorUpdateListener(TaldeNexLayerManager layerManager, int targetY) {
        this.layerManager = layerManager;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int newX = (Integer) animation.getAnimatedValue();
        TaldeNexLayer holder = layerManager.popupHolder;
        // Frames are skipped whenever the manager holds no layer.
        if (holder != null) {
            holder.updatePosition(newX, targetY);
        }
    }
}
