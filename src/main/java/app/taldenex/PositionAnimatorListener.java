/*
 * Finishes the snap-back started on touch release. When the animator ends, it resets the manager's
 * popup info to x offset 0 and the released height, then broadcasts the new position app-wide
 * under action_layer_position_changed.
 */
package app.taldenex;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;

import org.velreren.context.QyContext;

public class PositionAnimatorListener implements Animator.AnimatorListener {

    public final TaldeNexLayerManager layerManager;
    public final int targetY;

    public PositionAnimatorListener(TaldeNexLayerManager layerManager, int targetY) {
        this.layerManager = layerManager;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // NOP
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The touch listener already wrote these same values on release. Writing them here as well
        // keeps the broadcast extras in step with the stored state.
        layerManager.popupInfo.offsetX = 0;
        layerManager.popupInfo.popupHeight = targetY;
        Context context = QyContext.getAppContext();
        Intent intent = new Intent("action_layer_position_changed");
        intent.putExtra("offsetX", layerManager.popupInfo.offsetX);
        intent.putExtra("offsetY", layerManager.popupInfo.getPopupHeight());
        context.sendBroadcast(intent);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // NOP
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // NOP
    }
}
