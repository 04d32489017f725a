/*
 * Turns pinch gestures from the detector owned by JDScrollerView into scale changes on that view.
 * When a gesture begins, it marks the scroller as scaling and touched and refreshes the wave
 * child. Each step multiplies the current scale by the detector's factor, clamps the result,
 * applies it and notifies the scale listener. The end of the gesture clears both flags and resets
 * the child.
 */
package com.iqiyi.fry.edit.common;

import android.view.ScaleGestureDetector;

import ui.slider.WaveController;

public final class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    public final JDScrollerView scroller;

    public ScaleGestureListener(JDScrollerView scroller) {
        this.scroller = scroller;

    }

    /**
     * Called when a scale gesture has begun.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scroller.setScaling(true);
        // Marking the scroller as touched stops the 200 ms settle runnable from reporting a scroll
        // end in the middle of a pinch.
        scroller.setMIsTouching(true);
        WaveController scrollerChild = scroller.getScrollerChild();
        if (scrollerChild != null) {
            scrollerChild.refresh();
        }

        if (scroller.getOnScaleListener() != null) {
            JDScrollerView.OnScaleListener onScaleListener = scroller.getOnScaleListener();
            if (onScaleListener != null) {
                onScaleListener.onScaleBegin();
            }
        }
        // Returning true tells the detector to go on with this gesture.
        return true;
    }

    /**
     * Called after a scale gesture has ended.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scroller.setScaling(false);
        scroller.setMIsTouching(false);
        WaveController scrollerChild = scroller.getScrollerChild();
        if (scrollerChild != null) {
            scrollerChild.reset();
        }


        if (scroller.getOnScaleListener() != null) {
            JDScrollerView.OnScaleListener onScaleListener = scroller.getOnScaleListener();
            if (onScaleListener != null) {
                onScaleListener.onScaleEnd();
            }
        }
    }

    /**
     * Called continually from the start of a scale gesture to its end.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float tempScale = factor * scroller.getScale();
        // lastScale takes the value from before this step is applied.
        scroller.lastScale = scroller.getScale();

        // Clamps the product to the range 0.1 to 10; for example, scale 8 with factor 1.5 gives
        // 12, so 10 is applied, while scale 2 with factor 0.5 applies 1. From here on, factor
        // holds the final scale rather than a ratio.
        if (tempScale > 10.f) {
            factor = 10.f;
        } else if (tempScale < .1f) {
            factor = .1f;
        } else {
            factor = tempScale;
        }

        scroller.setScale(factor);
        if (scroller.getOnScaleListener() != null) {
            JDScrollerView.OnScaleListener onScaleListener = scroller.getOnScaleListener();
            if (onScaleListener != null) {
                onScaleListener.onScale(scroller, factor);
            }
        }

        return true;//继续捕捉此手势
    }
}
