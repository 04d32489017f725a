/*
 * Lets the user drag the AddTrustDeviceDialog panel vertically. On release it animates the panel
 * either to its content height or back to 0. The finger position is tracked in the panel's downY
 * and lastY fields, and the content moves through applyDragOffset. The end of the drag is handed
 * to DragAnimatorUpdateListener and DragAnimatorEndListener.
 */
package app.account.safety;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
    public final AddTrustDeviceDialog panel;

    public SwipeTouchListener(AddTrustDeviceDialog panel2) {
        this.panel = panel2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.panel.downY = event.getRawY();
                this.panel.lastY = this.panel.downY;
                break;
            case MotionEvent.ACTION_MOVE:
                this.panel.downY = event.getRawY();
                // Each move adds 1.2 times the finger delta, so a 10 px drag moves the content 12
                // px. lastY is then reset, so deltas never accumulate twice.
                AddTrustDeviceDialog.applyDragOffset(this.panel, this.panel.getContentOffset() + ((this.panel.downY - this.panel.lastY) * 1.2f));
                this.panel.lastY = this.panel.downY;
                break;
            case MotionEvent.ACTION_UP:
                // The drag counts as hiding once its absolute offset reaches peekHeight. With
                // peekHeight 100, an offset of 100 or -100 animates to the content height over 250
                // ms, while 99 springs back to 0.
                boolean finalDestinationHidden = Math.abs(this.panel.getContentOffset()) >= this.panel.peekHeight;
                ValueAnimator animator = ValueAnimator.ofFloat(new float[]{this.panel.getContentOffset(), finalDestinationHidden ? this.panel.getContentHeight() : 0.0f}).setDuration(250);
                animator.addUpdateListener(new DragAnimatorUpdateListener(this.panel));
                animator.addListener(new DragAnimatorEndListener(this.panel, finalDestinationHidden));
                animator.start();
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the move and up events
        // of the gesture.
        return true;
    }
}
