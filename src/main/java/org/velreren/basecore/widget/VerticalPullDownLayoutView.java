/*
 * A FrameLayout that lets the user drag its target child, the first child unless one was set,
 * downward by moving its translationY between 0 and the child's height. onInterceptTouchEvent
 * claims a gesture once it is clearly vertical, and onTouchEvent then moves the child by 1.2 times
 * the finger travel. On release a 200 ms animator settles the child at its full height if the
 * offset reached triggerPoint, or back at 0 otherwise, reporting through PullDownUpdateListener
 * and PullDownAnimatorListener. closeSlide turns interception off.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.ui.widget.PullDownUpdateListener;
import app.ui.widget.PullDownAnimatorListener;

import androidx.core.view.ViewConfigurationCompat;

import app.display.DensityUtils;

public class VerticalPullDownLayoutView extends FrameLayout {

    public TriggerListener triggerListener;
    public float lastX;//记录上次触摸的坐标
    public float lastY;
    public float downX;//第一次down下去的坐标
    public float downY;
    /**
     * Paging touch slop in pixels, the minimum vertical travel before a gesture can be claimed.
     */
    public float touchSlop;//定义滚动临界值
    /**
     * 150 dp converted to pixels; getContext() already works here because field initializers run
     * after the super constructor.
     */
    public int triggerPoint = DensityUtils.dip2px(getContext(), 150.0f);
    /**
     * Shared by interception and touch handling as the latest raw Y of the gesture.
     */
    public float currentY;
    public boolean closeSlide = false;
    /**
     * The settle animator; it is cancelled on every drag move and release, so it never competes
     * with the finger or with a newer settle.
     */
    public ValueAnimator offsetAnimator;
    public View targetView;

    public VerticalPullDownLayoutView(Context context) {
        super(context);
        initTouchSlop();
    }

    public VerticalPullDownLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public VerticalPullDownLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    public final void initTouchSlop() {
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    public float getCurrentOffset() {
        if (targetView != null) {
            return targetView.getTranslationY();
        }
        return 0.0f;
    }

    /**
     * A full pull moves the child by its own height; with no target both bounds are 0, so nothing
     * moves.
     */
    public float getMaxOffset() {
        if (targetView != null) {
            return targetView.getHeight();
        }
        return 0.0f;
    }

    public int getTriggerPoint() {
        return this.triggerPoint;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (targetView == null) {
            // 约定第一个元素是会被移动的元素
            targetView = this.getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!closeSlide) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    // lastY starts at the down point, so the first move step is measured from
                    // where the finger landed.
                    lastY = downY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE://如果左右滑动距离大于上下滑动的距离就没必要拦截了
                    lastX = ev.getRawX();
                    currentY = ev.getRawY();
                    float disX = lastX - downX;
                    float disY = currentY - downY;
                    // The gesture is claimed only when vertical travel passes the slop and half of
                    // it still beats horizontal travel: with disY 40 and disX 15, 20 is not below
                    // 15, so it is intercepted; with disY 30 and disX 20, 15 is below 20, so it is
                    // not.
                    if (Math.abs(disY) < touchSlop || Math.abs(disY * 0.5f) < Math.abs(disX)) {

                    } else {
                        // Resetting lastY here keeps the distance used to pass the slop from being
                        // applied as one jump on the first drag step.
                        lastY = currentY;
                        return true;
                    }
                    break;
                default:
                    super.onInterceptTouchEvent(ev);
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (offsetAnimator != null) offsetAnimator.cancel();
                currentY = event.getRawY();
                // A 10 px finger move gives a 12 px step; upward moves give negative steps, and
                // setOffset stops them at 0.
                float step = (currentY - lastY) * 1.2f;
                setOffset(getCurrentOffset() + step);
                lastY = currentY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offsetAnimator != null) offsetAnimator.cancel();
                // After clamping the offset is never negative, so this compares the pull distance
                // with the trigger point in pixels.
                boolean isTrigger = Math.abs(getCurrentOffset()) >= triggerPoint;
                // With a trigger point of 450 px, an offset of 500 settles at the child's height
                // and an offset of 300 settles back at 0.
                offsetAnimator = ValueAnimator.ofFloat(getCurrentOffset(), isTrigger ? getMaxOffset() : 0).setDuration(200);
                offsetAnimator.addUpdateListener(new PullDownUpdateListener(this));
                offsetAnimator.addListener(new PullDownAnimatorListener(this, isTrigger));
                offsetAnimator.start();
                break;
        }
        // Every event is consumed, including DOWN, so this view keeps getting the moves of a
        // gesture it handles.
        return true;
    }

    public void setCloseSlide(boolean closeSlide) {
        this.closeSlide = closeSlide;
    }

    /**
     * With an 800 px child, 900 is clamped to 800 and -20 to 0.
     */
    public void setOffset(float offset) {
        if (offset > getMaxOffset()) {
            offset = getMaxOffset();
        } else if (offset < 0) {
            offset = 0;
        }
        if (targetView != null) targetView.setTranslationY(offset);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setTriggerListener(TriggerListener listener) {
        this.triggerListener = listener;
    }

    /**
     * The value is taken in pixels, not dp.
     */
    public void setTriggerPoint(int triggerPoint) {
        this.triggerPoint = triggerPoint;
    }

    public interface TriggerListener {
    }
}
