package com.scwang.smartrefresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Stand-in for SmartRefreshLayout's horizontal variant, which no registry serves for the 2.x
 * kernel in the pom. It is the vertical layout turned a quarter: the layout measures itself with
 * width and height swapped, rotates itself by -90 degrees and its content back by 90 degrees, so
 * that pulling left and right drives the kernel's refresh and load-more.
 */
public class SmartRefreshHorizontal extends SmartRefreshLayout {

    public SmartRefreshHorizontal(Context context) {
        this(context, null);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(-90);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View header = getRefreshHeader() == null ? null : getRefreshHeader().getView();
        View footer = getRefreshFooter() == null ? null : getRefreshFooter().getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Header and footer stay turned with the layout; only the content is turned back.
            if (child != header && child != footer) {
                child.setRotation(90);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getRotation() == 90) {
                // The content was measured against the turned sides: it is laid out with its
                // sides swapped back, centred, so that after turning it fills the layout.
                int width = child.getMeasuredHeight();
                int height = child.getMeasuredWidth();
                int left = (getMeasuredWidth() - width) / 2;
                int top = (getMeasuredHeight() - height) / 2;
                child.layout(left, top, left + width, top + height);
            }
        }
    }
}
