/*
 * Timeline content view whose width follows a duration. The measured width is the duration
 * converted to pixels at the inherited scale factor, plus one screen width, while the height is
 * measured in the normal way.
 */
package com.iqiyi.fry.edit.common;

import android.content.Context;
import android.util.AttributeSet;

import ui.slider.WaveScale;

import app.android.ActivityUtilsKt;

public final class EditScrollerContainer extends LinearScrollerParent {

    /**
     * Duration that drives the width; writing the field directly skips the requestLayout in
     * setTotalDuration, so the width only updates on the next measure pass.
     */
    public int totalDuration;

    public final int getTotalDuration() {
        return totalDuration;
    }

    public EditScrollerContainer(Context context) {
        super(context);
    }

    public EditScrollerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditScrollerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int contentWidth = WaveScale.INSTANCE.toPixel(totalDuration, getScaleFactor());
        // Example: if the duration maps to 3000 px and the screen is 1080 px wide, the view
        // measures 4080 px wide.
        int width = contentWidth + ActivityUtilsKt.getScreenWidth();
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public final void setTotalDuration(int value) {
        totalDuration = value;
        // Forces a new measure pass so the width tracks the new duration.
        requestLayout();
    }
}
