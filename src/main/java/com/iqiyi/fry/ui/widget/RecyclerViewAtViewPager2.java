/*
 * Keeps its parent from intercepting touches unless the finger moves mostly sideways: on down it
 * blocks interception, on each move it lets the parent intercept only when horizontal travel
 * exceeds twice the vertical, and on up or cancel it releases the block.
 */
package com.iqiyi.fry.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 解决ViewPager2下RecyclerView横向滑动问题
 */
public final class RecyclerViewAtViewPager2 extends RecyclerView {
    /**
     * Position of the last ACTION_DOWN; moves are measured from it, not from the previous event.
     */
    public float lastDownX;
    public float lastDownY;

    public RecyclerViewAtViewPager2(Context context) {
        this(context, (AttributeSet) null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Action codes 0, 1, 2 and 3 are MotionEvent's DOWN, UP, MOVE and CANCEL.
        switch (ev.getAction()) {
            case 0:
                this.lastDownX = ev.getX();
                this.lastDownY = ev.getY();
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case 2:
                float nowX = ev.getX();
                float nowY = ev.getY();
                float diffX = Math.abs(nowX - this.lastDownX);
                float diffY = Math.abs(nowY - this.lastDownY);
                // E.g. 30 px sideways and 10 px down lets the parent intercept, while 30 and 20
                // keeps it blocked.
                if (diffX > (float) 2 * diffY) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case 1:
            case 3:
                this.getParent().requestDisallowInterceptTouchEvent(false);
        }

        return super.dispatchTouchEvent(ev);
    }

    public RecyclerViewAtViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewAtViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
