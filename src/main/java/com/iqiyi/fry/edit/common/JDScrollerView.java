/*
 * Horizontal scroller for a waveform timeline that reports touch scrolls, flings and pinch zooms
 * to listeners. Each scroll change pushes the visible range into the first child when that child
 * is a WaveController. A runnable posted 200 ms after the last horizontal move reports the end of
 * scrolling. Once two pointers are seen, touch events go to a ScaleGestureDetector, whose
 * ScaleGestureListener updates the scale that setScale passes to the child. The touching,
 * scrolling and fling flags are shared by the touch handler, the settle runnable and the scale
 * listener to decide when onScrollEnd fires.
 */
package com.iqiyi.fry.edit.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.lang.reflect.Field;

import ui.slider.ScrollTarget;
import ui.slider.WaveController;

public class JDScrollerView extends HorizontalScrollView implements ScrollTarget {

    // 是否处于滚动中，滚动停止后由 scrollRunnable 复位
    public boolean scrolling;
    /**
     * Set when a fling starts and cleared only when the scroll settles.
     */
    public boolean fling;
    public OnScrollListener onScrollListener;
    public OnScaleListener onScaleListener;
    /**
     * True from the first ACTION_MOVE, or from the start of a scale, until ACTION_UP,
     * ACTION_CANCEL or the end of the scale; while it is true, the settle runnable does not report
     * an end.
     */
    public boolean touching;

    public float scale = 1f;

    /**
     * Holds the scale from before the latest pinch step and is written by
     * ScaleGestureListener.onScale.
     */
    public float lastScale = 1f;

    public boolean scaling;

    // 触摸事件是否交给缩放手势处理
    public boolean scaleGestureActive;

    public boolean scaleEnabled = true;

    public ScaleGestureDetector scaleDetector;

    public ScaleGestureListener scaleGestureListener = new ScaleGestureListener(this);
    /**
     * Pending settle callback: at most one is posted at a time, it is replaced on each horizontal
     * move, and it is cleared when it runs.
     */
    public Runnable scrollRunnable;

    public JDScrollerView(Context context) {
        this(context, null);
    }

    public JDScrollerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public JDScrollerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public JDScrollerView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
        fling = true;
    }

    public final boolean getMIsTouching() {
        return touching;
    }

    public final void setMIsTouching(boolean touching) {
        this.touching = touching;
    }

    public final OnScaleListener getOnScaleListener() {
        return onScaleListener;
    }

    public final void setOnScaleListener(OnScaleListener onScaleListener) {
        this.onScaleListener = onScaleListener;
    }

    public final OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public final void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public final float getScale() {
        return scale;
    }

    /**
     * Stores the value and passes it to the child without clamping; only pinch steps are kept
     * between 0.1 and 10, by ScaleGestureListener.
     */
    public final void setScale(float scale) {
        this.scale = scale;
        scaleChild(scale);
    }

    public final void setFling(boolean fling) {
        this.fling = fling;
    }

    public final void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public final void setScaling(boolean scaling) {
        this.scaling = scaling;
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int x = getScrollX();
        int y = getScrollY();

        WaveController scrollerChild = getScrollerChild();
        if (scrollerChild != null) {
            scrollerChild.setRange(x, y);
        }

        // Only horizontal motion restarts the timer, so the end is reported 200 ms after the last
        // horizontal change; for example, moves at 0, 100 and 250 ms settle at 450 ms.
        if (Math.abs(oldl - l) > 0) {
            scrolling = true;
            if (scrollRunnable != null) {
                removeCallbacks(scrollRunnable);
            }
            scrollRunnable = () -> onScrollSettled();
            postDelayed(scrollRunnable, 200L);
        }

        if (onScrollListener != null) {
            // The listener receives the new position first and then the change since the last
            // call; for example, moving from 40 to 55 passes 55 and 15.
            onScrollListener.onScrolled(this, l, t, l - oldl, t - oldt, touching);
        }
    }

    public void scaleChild(float scale) {
        WaveController scrollerChild = getScrollerChild();
        if (scrollerChild != null) {
            scrollerChild.setScale(scale);
        }
    }


    /**
     * Only the first child is considered, and null is returned when it is not a WaveController, in
     * which case every call to the child is skipped.
     */
    public final WaveController getScrollerChild() {
        View child = getChildAt(0);
        return child instanceof WaveController ? (WaveController) child : null;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    touching = true;
                    if (onScrollListener != null) {
                        onScrollListener.onScrollStart(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift with no scroll in progress ends the scroll at once; otherwise
                // onScrollSettled reports the end once the movement stops.
                if (touching && !scrolling) {//没有fling;
                    if (onScrollListener != null) {
                        onScrollListener.onScrollEnd(this);
                    }
                }
                touching = false;
                break;
        }
        // Once a second pointer appears, every event goes to the scale detector until ACTION_UP
        // or ACTION_CANCEL, even after one finger lifts, and the scroll view gets none of them.
        if (scaleEnabled && (scaleGestureActive || ev.getPointerCount() > 1)) {
            scaleGestureActive = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            return scaleDetector.onTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    private void onScrollSettled() {
        // Skipped while a finger is down, but the flags are still cleared, so the later ACTION_UP
        // sees scrolling false and reports the end itself.
        if (scrolling && !getMIsTouching() && getOnScrollListener() != null) {
            OnScrollListener listener = getOnScrollListener();
            if (listener != null) {
                listener.onScrollEnd(this);
            }
        }
        scrolling = false;
        setFling(false);

        scrollRunnable = null;
    }


    {
        try {
            // Runs after the field initializers above, so scaleGestureListener already exists, and
            // after the superclass constructor, so getContext() is available. Reflection sets the
            // detector's private mMinSpan to zero and logs it before and after; any failure is
            // printed and the detector keeps its default.
            scaleDetector = new ScaleGestureDetector(getContext(), scaleGestureListener);
            Class<?> scaleDetectorClass = scaleDetector.getClass();
            Field minSpanFiled = scaleDetectorClass.getDeclaredField("mMinSpan");
            minSpanFiled.setAccessible(true);
            Log.d("JDScrollerView", "minSpan=" + minSpanFiled.get(scaleDetector));
            minSpanFiled.set(scaleDetector, 0);
            Log.d("JDScrollerView", "minSpan=" + minSpanFiled.get(scaleDetector));
            minSpanFiled.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //禁用边缘的过度滚动效果
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Moves the child's visible range without scrolling this view or calling any listener.
     */
    public void scrollChildTo(int l, int t) {
        WaveController scrollerChild = getScrollerChild();
        if (scrollerChild != null) {
            scrollerChild.setRange(l, t);
        }
    }

    public interface OnScrollListener {


        void onScrollStart(JDScrollerView scroller);

        void onScrolled(JDScrollerView scroller, int dx, int dy, int oldX, int oldY, boolean byTouch);

        void onScrollEnd(JDScrollerView scroller);

    }

    public interface OnScaleListener {

        void onScaleBegin();

        void onScale(JDScrollerView scroller, float scale);

        void onScaleEnd();
    }


}
