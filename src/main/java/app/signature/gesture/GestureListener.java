/*
 * Single-finger gesture listener for a signature view. On the first down event it snapshots the
 * sizes of its view and its container. It reports drags as translations to a TransformListener. A
 * tap becomes a click on the view only when it falls inside the view's bounds widened by half the
 * growth of its scaled size.
 */
package app.signature.gesture;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import log.core.DebugLog2;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public float scaledWidth = 0;
    public float scaledHeight = 0;

    /**
     * Set on the first onDown and never cleared in this class, so the sizes are captured once per
     * listener.
     */
    public boolean downHandled = false;

    public View view;
    public View container;
    public int baseWidth = 0;
    public int baseHeight = 0;
    public int containerWidth = 0;
    public int containerHeight = 0;

    public TouchGestureController.TransformListener callback;

    public GestureListener(View v, View container) {
        view = v;
        this.container = container;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (!downHandled) {
            downHandled = true;
            baseWidth = view.getWidth();
            baseHeight = view.getHeight();
            scaledWidth = baseWidth;
            scaledHeight = baseHeight;
            containerWidth = container.getWidth();
            containerHeight = container.getHeight();
        }

        // GestureDetector delivers the scroll and tap events that follow only when onDown returns
        // true.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector reports distance as the previous position minus the current one.
        // Negating it gives movement in the finger's direction, so a finger moving right by 10 px
        // yields +10.
        distanceX = -distanceX;
        distanceY = -distanceY;
        DebugLog2.debug("ScrollGestureListener", "scrollOrScale : distanceX=" + distanceX + ";distanceY=" + distanceY);
        // Zero movement is skipped, and so is the case with no callback.
        if ((Math.abs(distanceX) > 0 || Math.abs(distanceY) > 0) && callback != null) {
            callback.onTranslate(distanceX, distanceY);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float left, top, right, bottom;
        // A side uses the whole container once the scaled size exceeds the container. Otherwise
        // the view's edge is pushed out by half the growth: left 100, right 300, base width 200
        // and scaled width 260 give left 70 and right 330.
        left = scaledWidth > containerWidth ? 0 : view.getLeft() - (scaledWidth - baseWidth) / 2f;
        top = scaledHeight > containerHeight ? 0 : view.getTop() - (scaledHeight - baseHeight) / 2f;
        // Algebraically this right edge equals view.getRight() plus half the growth.
        right = scaledWidth > containerWidth ? containerWidth : container.getWidth() - (container.getWidth() - view.getRight() - (scaledWidth - baseWidth) / 2f);
        bottom = scaledHeight > containerHeight ? containerHeight : container.getHeight() - (container.getHeight() - view.getBottom() - (scaledHeight - baseHeight) / 2f);

        RectF rectF = new RectF(left, top, right, bottom);
        // Tap coordinates are relative to the view receiving the touch, and a click is performed
        // only when they fall inside the rectangle.
        if (rectF.contains(e.getX(), e.getY())) {
            view.performClick();
        }

        return super.onSingleTapUp(e);
    }

}
