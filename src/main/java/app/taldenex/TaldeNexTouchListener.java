/*
 * Drag handling for the popup. Each down event is copied, and the gesture detector gets the first
 * chance at every event. Otherwise moves shift the popup relative to its stored position, with x
 * clamped to zero or less. On release the position is committed, and if the finger travelled at
 * least 10 px the x offset animates back to 0.
 */
package app.taldenex;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import log.core.DebugLog2;

public class TaldeNexTouchListener implements View.OnTouchListener {

    public final TaldeNexLayerManager layerManager;
    public float offsetX;
    public float offsetY;
    public MotionEvent downEvent;

    public TaldeNexTouchListener(TaldeNexLayerManager layerManager) {
        this.layerManager = layerManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // A copy is kept because the framework reuses the original MotionEvent after dispatch.
            downEvent = MotionEvent.obtain(event);
            DebugLog2.verbose("TaldeNexLayerManager", "ACTION_DOWN orgX: " + event.getRawX() + ", orgY: " + event.getRawY());
        }
        // A fling accepted by TaldeNexGestureListener ends handling here, so no move or release
        // positioning runs for that event.
        if (layerManager.gestureDetector.onTouchEvent(event)) {
            DebugLog2.verbose("TaldeNexLayerManager", "event handle by GestureDetector");
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                offsetX = event.getRawX() - (downEvent != null ? downEvent.getRawX() : 0);
                offsetY = event.getRawY() - (downEvent != null ? downEvent.getRawY() : 0);
                DebugLog2.verbose("TaldeNexLayerManager", "ACTION_MOVE offsetX: " + offsetX + ", offsetY: " + offsetY);
                // y is subtracted because offsets are measured from the window bottom: dragging
                // down 40 px from height 200 gives 160. The min caps x at 0, so the popup only
                // slides left.
                int newx = Math.min(layerManager.popupInfo.offsetX + (int) offsetX, 0);
                int newy = layerManager.popupInfo.getPopupHeight() - (int) offsetY;
                DebugLog2.verbose("TaldeNexLayerManager", "ACTION_MOVE update popupwindow location newX: " + newx + ", newY: " + newy);
                layerManager.popupHolder.updatePosition(newx, newy);

                break;
            case MotionEvent.ACTION_UP:
                offsetX = event.getRawX() - (downEvent != null ? downEvent.getRawX() : 0);
                offsetY = event.getRawY() - (downEvent != null ? downEvent.getRawY() : 0);
                DebugLog2.verbose("TaldeNexLayerManager", "ACTION_UP offsetX: " + offsetX + ", offsetY: " + offsetY);
                int finalX = Math.min(layerManager.popupInfo.offsetX + (int) offsetX, 0);
                int finalY = layerManager.popupInfo.getPopupHeight() - (int) offsetY;
                DebugLog2.verbose("TaldeNexLayerManager", "ACTION_UP update popupwindow location newX: " + finalX + ", newY: " + finalY);
                layerManager.popupHolder.updatePosition(finalX, finalY);
                // x is stored as 0 even when finalX is negative, because the animator below
                // carries it back there; y keeps the dropped height.
                layerManager.popupInfo.offsetX = 0;
                layerManager.popupInfo.popupHeight = finalY;
                //如果移动超过一定距离就把横向位置弹回原位
                if (Math.abs(offsetX) >= 10 || Math.abs(offsetY) >= 10) {
                    ValueAnimator animator = ValueAnimator.ofInt(finalX, 0);
                    // The duration is 2 ms per pixel, so a finalX of -150 gives 300 ms. At 0 the
                    // animator ends at once and still fires the broadcast.
                    animator.setDuration(Math.abs(finalX) * 2);
                    animator.addUpdateListener(new OffsetAnimatorUpdateListener(layerManager, finalY));
                    animator.addListener(new PositionAnimatorListener(layerManager, finalY));
                    animator.start();
                    return true;
                }
                break;
        }
        return false;
    }
}
