/*
 * A scroll container for the time ruler that pads its content by half the screen width on each
 * side and passes on a scroll offset measured from the content start. It can draw into its own
 * padding, because clipping to padding and to children is turned off.
 */
package com.iqiyi.fry.edit.frame;

import android.content.Context;
import android.util.AttributeSet;

import com.iqiyi.fry.edit.common.LinearScrollerParent;

import app.android.ActivityUtilsKt;

public final class TimeRulerScroller
extends LinearScrollerParent {
    public TimeRulerScroller(Context context) {
        super(context);
        int padding = ActivityUtilsKt.getScreenWidth() / 2;
        int paddingV = ActivityUtilsKt.dipToPx(4);
        this.setPadding(padding, paddingV, padding, paddingV);
        this.setClipToPadding(false);
        this.setClipChildren(false);
    }

    public TimeRulerScroller(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int padding = ActivityUtilsKt.getScreenWidth() / 2;
        int paddingV = ActivityUtilsKt.dipToPx(4);
        this.setPadding(padding, paddingV, padding, paddingV);
        this.setClipToPadding(false);
        this.setClipChildren(false);
    }

    public TimeRulerScroller(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        int padding = ActivityUtilsKt.getScreenWidth() / 2;
        int paddingV = ActivityUtilsKt.dipToPx(4);
        this.setPadding(padding, paddingV, padding, paddingV);
        this.setClipToPadding(false);
        this.setClipChildren(false);
    }

    // Reports the scroll offset relative to the start of the content, not the padded edge.
    @Override
    public void setRange(int scrollX, int rangeWidth) {
        // Example: with a left padding of 540 px, a raw scrollX of 540 is passed on as 0.
        super.setRange(scrollX - this.getPaddingLeft(), rangeWidth);
    }
}
