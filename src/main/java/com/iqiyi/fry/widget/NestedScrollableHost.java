/*
 * Lets a scrollable first child inside a ViewPager2 keep gestures along the pager's axis. It walks
 * up to the nearest ViewPager2 to read its orientation. On press it tells the parent not to
 * intercept. After the touch slop, it lets the parent intercept again when the gesture leans
 * across the pager axis or the child cannot scroll that way. Its own intercept result always comes
 * from FrameLayout.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class NestedScrollableHost extends FrameLayout {
    /**
     * Platform touch slop that a move must exceed before any decision is made.
     */
    public int touchSlop;
    /**
     * Press position; move deltas are measured from it for the whole gesture.
     */
    public float downX;
    public float downY;

    public NestedScrollableHost(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public NestedScrollableHost(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private final View getChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Returns the nearest ViewPager2 ancestor, or null when the parent chain ends first.
     */
    private final ViewPager2 getParentViewPager() {
        ViewParent parent = getParent();
        View view = parent instanceof View ? (View) parent : null;
        while (view != null && !(view instanceof ViewPager2)) {
            ViewParent parent2 = view.getParent();
            View view2 = parent2 instanceof View ? (View) parent2 : null;
            if (view2 == null) {
                return null;
            }
            view = view2;
        }
        return (ViewPager2) view;
    }

    /**
     * The sign is flipped: a finger moving right (positive delta) asks whether the child can
     * scroll toward its start (-1). Orientation must be 0 or 1, and a missing child counts as not
     * scrollable.
     */
    public final boolean canScrollInDirection(int orientation, float direction) {
        int direction2 = -((int) Math.signum(direction));
        if (orientation == 0) {
            View child = getChild();
            return child == null ? false : child.canScrollHorizontally(direction2);
        } else if (orientation == 1) {
            View child2 = getChild();
            return child2 == null ? false : child2.canScrollVertically(direction2);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Integer orientation;
        ViewPager2 parentViewPager = getParentViewPager();
        if (parentViewPager == null) {
            orientation = null;
        } else {
            orientation = Integer.valueOf(parentViewPager.getOrientation());
        }
        if (orientation != null) {
            int intValue = orientation.intValue();
            // Nothing is changed unless the child can scroll at least one way along the pager's
            // axis.
            if (canScrollInDirection(intValue, -1.0f) || canScrollInDirection(intValue, 1.0f)) {
                if (motionEvent.getAction() == 0) {
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                    // Claims the gesture at the press so the pager cannot take it before the
                    // direction is known.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (motionEvent.getAction() == 2) {
                    float x = motionEvent.getX() - this.downX;
                    float y = motionEvent.getY() - this.downY;
                    boolean horizontal = intValue == 0;
                    // The delta along the pager axis is halved. For a horizontal pager, dx 20 and
                    // dy 12 compare 10 with 12 and count as across the axis, while dx 30 compares
                    // 15 with 12 and counts as along it.
                    float abs = Math.abs(x) * (horizontal ? 0.5f : 1.0f);
                    float abs2 = Math.abs(y) * (horizontal ^ true ? 0.5f : 1.0f);
                    int touchSlop = this.touchSlop;
                    if (abs > ((float) touchSlop) || abs2 > ((float) touchSlop)) {
                        // A gesture mostly across the pager axis hands control back to the parent.
                        if (horizontal == (abs2 > abs)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            // Along the axis, the gesture is kept only while the child can still
                            // scroll in the finger's direction, so at the child's edge the pager
                            // takes over.
                            if (canScrollInDirection(intValue, horizontal ? x : y)) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
