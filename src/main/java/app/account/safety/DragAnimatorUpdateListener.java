/*
 * Feeds each float value of a running ValueAnimator to AddTrustDeviceDialog.applyDragOffset, so
 * the panel content follows the animation started when a swipe ends.
 */
package app.account.safety;

import android.animation.ValueAnimator;

public class DragAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AddTrustDeviceDialog panel;

    public DragAnimatorUpdateListener(AddTrustDeviceDialog panel2) {
        this.panel = panel2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float offset = (Float) animation.getAnimatedValue();
        AddTrustDeviceDialog.applyDragOffset(this.panel, offset);
    }
}
