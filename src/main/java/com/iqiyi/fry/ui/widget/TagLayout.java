/*
 * Arranges children left to right in rows like tags, starting a new row when a child would pass
 * the available width, or hiding it when wrapping is off. onMeasure measures every child, decides
 * where it goes and stores its bounds in rects; onLayout then only copies those bounds onto the
 * children, so it depends on a measure pass having run first. rects is indexed like the children,
 * so addView and removeAllViews keep it in step with them.
 */
package com.iqiyi.fry.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TagLayout extends ViewGroup {
    // Layout bounds of each child, computed in onMeasure and applied in onLayout
    public final ArrayList<Rect> rects = new ArrayList<>();

    /**
     * When false, a child that would overflow is hidden instead of wrapped; only the setter below
     * triggers a relayout, so assigning this field directly takes effect on the next layout pass.
     */
    public boolean wrapEnabled = true;

    @SuppressWarnings("unused")
    public TagLayout(Context context) {
        super(context);
        // Adds one Rect per child already present at construction; children added later get theirs
        // from addView.
        int count = getChildCount();
        if (0 < count) {
            int i = 0;
            do {
                i++;
                rects.add(new Rect());

            } while (i < count);
        }
    }

    @SuppressWarnings("unused")
    public final boolean getWrapEnabled() {
        return this.wrapEnabled;
    }

    @SuppressWarnings("unused")
    public final void setWrapEnabled(boolean value) {
        this.wrapEnabled = value;
        // Without a new layout pass, positions and hidden children from the old setting would stay
        // in place.
        this.requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int i;
        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }
        i = 0;
        while (true) {
            int i2 = i + 1;
            View childAt = getChildAt(i);
            childAt.layout(this.rects.get(i).left, this.rects.get(i).top,
                    this.rects.get(i).right, this.rects.get(i).bottom);
            if (i2 >= childCount) {
                return;
            }
            i = i2;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int top;
        int lineHeight;
        int childCount = getChildCount();
        if (childCount > 0) {
            int lineWidth = 0;
            top = 0;
            lineHeight = 0;
            int i = 0;
            while (true) {
                int i4 = i + 1;
                View childAt = getChildAt(i);
                // The current top is passed as heightUsed, so each row is measured against the
                // height left below it.
                measureChildWithMargins(childAt, widthMeasureSpec, 0, heightMeasureSpec, top);
                // A mode of 0 is MeasureSpec.UNSPECIFIED, which never overflows; otherwise the
                // child overflows when its width plus the width already used on the row exceeds
                // the spec size.
                boolean overflow = MeasureSpec.getMode(widthMeasureSpec) != 0
                        && childAt.getMeasuredWidth() + lineWidth > MeasureSpec.getSize(widthMeasureSpec);
                // Because lineWidth keeps growing here, every later child also overflows, so
                // everything after the first misfit is hidden.
                if (overflow && !this.wrapEnabled) {
                    // Without wrapping, children that do not fit on the line are hidden
                    lineWidth = childAt.getMeasuredWidth() + lineWidth;
                    childAt.setVisibility(8);
                } else {
                    // Restores a child hidden by an earlier pass, for example one made with
                    // wrapping off or with a narrower width.
                    if (childAt.getVisibility() == 8) {
                        childAt.setVisibility(0);
                    }
                    if (overflow) {
                        // Start a new line below the current one
                        top += lineHeight;
                        // Measured again because its top, and so the height left for it, has
                        // changed.
                        measureChildWithMargins(childAt, widthMeasureSpec, 0, heightMeasureSpec, top);
                        this.rects.get(i).set(0, top, childAt.getMeasuredWidth() + 0,
                                childAt.getMeasuredHeight() + top);
                        lineWidth = 0;
                        lineHeight = 0;
                    } else {
                        this.rects.get(i).set(lineWidth, top, childAt.getMeasuredWidth() + lineWidth,
                                childAt.getMeasuredHeight() + top);
                    }
                    lineWidth = childAt.getMeasuredWidth() + lineWidth;
                    int measuredHeight = childAt.getMeasuredHeight();
                    if (measuredHeight >= lineHeight) {
                        lineHeight = measuredHeight;
                    }
                    // Example with width 100 and children 40, 50, 30 wide: they go to x 0, 40,
                    // then the third (90 + 30 > 100) starts a new row at x 0, so maxWidth is 90.
                    maxWidth = Math.max(lineWidth, maxWidth);
                }
                if (i4 >= childCount) {
                    break;
                }
                i = i4;
            }
        } else {
            top = 0;
            lineHeight = 0;
        }
        // Height is the top of the last row plus that row's tallest child; with no children the
        // view measures 0 by 0.
        setMeasuredDimension(maxWidth, lineHeight + top);
    }

    @SuppressWarnings("unused")
    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int count = getChildCount();
        if (0 < count) {
            int i = 0;
            do {
                i++;
                rects.add(new Rect());
            } while (i < count);
        }
    }

    @SuppressWarnings("unused")
    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int count = getChildCount();
        if (0 < count) {
            int i = 0;
            do {
                i++;
                rects.add(new Rect());
            } while (i < count);
        }
    }

    @SuppressWarnings("unused")
    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        int count = getChildCount();
        if (0 < count) {
            int i = 0;
            do {
                i++;
                rects.add(new Rect());
            } while (i < count);
        }
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // The other ViewGroup addView overloads end up here, so every added child gets one Rect
        // and indices keep matching.
        rects.add(new Rect());
        super.addView(child, index, params);
    }

    @Override
    public void removeAllViews() {
        rects.clear();
        super.removeAllViews();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning MarginLayoutParams lets XML margins be read and gives measureChildWithMargins
        // the params type it expects.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
