/*
 * Draws time labels along a zoomable timeline: whole seconds as formatted times, and other ticks
 * as frame numbers at 30 fps. setTotalDuration and setScale set the view's width (duration ×
 * pixelsPerMs × scale) and the spacing between labels. setRange supplies the scroll offset, and
 * onDraw labels only the ticks from that offset across one screen width. setScale picks the tick
 * interval from the scale held before the call, which is why setDefaultScaleFactor stores the new
 * factor first.
 */
package com.iqiyi.fry.edit.frame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import app.editor.TimeFormatter;

import ui.slider.WaveScale;
import ui.slider.WaveController;

import app.android.ActivityUtilsKt;

public final class TimeRulerView
extends View
implements WaveController {
    public int defaultParentScrollX;
    public float defaultScaleFactor;
    /**
     * Pixels between adjacent labels; starts as WaveScale.sampleWidth and is recomputed by
     * setScale.
     */
    public float timeStepPixels;
    public float scaleFactor;
    /**
     * Scaled content width in pixels, used directly as the measured width.
     */
    public float rangeWidth;
    public int parentScrollX;
    public int totalDuration;
    public int frameRate;
    /**
     * Interval between labels in ms.
     */
    public float timeUnit;
    public TextPaint textPaint;
    public float rulerHeight;
    /**
     * Width of the visible window, taken as the screen width, used to limit which labels are
     * drawn.
     */
    public int viewportWidth;
    /**
     * Pixels per ms at scale 1: the initial step divided by 1000.
     */
    public float pixelsPerMs;
    public float totalWidth;

    public final int getDefaultParentScrollX() {
        return this.defaultParentScrollX;
    }

    public final float getDefaultScaleFactor() {
        return this.defaultScaleFactor;
    }

    public final int getTotalDuration() {
        return this.totalDuration;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The division truncates; for example, a duration of 9500 with timeUnit 1000 gives 9, so
        // the last label is at 9 s.
        int totalTimeUnits = (int)((float)this.totalDuration / this.timeUnit);
        int startIndex = Math.max(0, (int)((float)this.parentScrollX / this.timeStepPixels));
        // One tick past the visible window is included so a label crossing the right edge is still
        // drawn; the loop below runs up to endIndex inclusive.
        int endIndex = Math.min(totalTimeUnits, (int)((float)(TimeRulerView.this.parentScrollX + this.viewportWidth) / this.timeStepPixels) + 1);
        // Nothing is drawn when the start lies beyond the last tick.
        if (startIndex <= endIndex) {
            do {
                float position;
                int i = startIndex++;
                int timeMs = (int)((float)i * TimeRulerView.this.timeUnit);
                // Example with timeUnit 500: i=3 gives 1500 ms and milliPart 500, so the label is
                // 30*500/1000 = "15f". i=2 gives 1000 ms and milliPart 0, so it shows a formatted
                // time.
                int milliPart = (int)((float)timeMs % 1000.0f);
                // Whole seconds show the time; other ticks show the frame number within the second.
                String displayTime = milliPart > 0 ? TimeRulerView.this.frameRate * milliPart / 1000 + "f" : TimeFormatter.formatDurationMs(timeMs);
                if (canvas != null) {
                    // The baseline sits one descent above the bottom so descenders stay inside the
                    // ruler, and centred alignment puts each label's middle on its tick.
                    canvas.drawText(displayTime, (position = (float)i * this.timeStepPixels), this.rulerHeight - this.textPaint.descent(), this.textPaint);
                }
                if (i == endIndex) break;
            } while (true);
        }
    }

    /**
     * Stores the width for onMeasure and requests layout only after the first layout pass.
     */
    private final void setRangeWidth(float width) {
        this.rangeWidth = width;
        if (TimeRulerView.this.isLaidOut()) {
            this.requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs: the size is always the scaled content width by the ruler
        // height.
        this.setMeasuredDimension((int)this.rangeWidth, (int)this.rulerHeight);
    }

    /**
     * Moves the current offset as well, so the ruler redraws at the new default before any
     * setRange arrives.
     */
    public final void setDefaultParentScrollX(int defaultParentScrollX) {
        if (this.defaultParentScrollX != defaultParentScrollX) {
            this.defaultParentScrollX = defaultParentScrollX;
            this.parentScrollX = defaultParentScrollX;
            this.postInvalidate();
        }
    }

    public final void setDefaultScaleFactor(float defaultScaleFactor) {
        if (this.defaultScaleFactor != defaultScaleFactor) {
            this.defaultScaleFactor = defaultScaleFactor;
            // Set before setScale so the label interval is chosen from the new factor rather than
            // the previous one.
            this.scaleFactor = defaultScaleFactor;
            this.setScale(defaultScaleFactor);
            this.postInvalidate();
        }
    }

    /**
     * Recomputes both widths on every call, even when the duration is unchanged.
     */
    public final void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
        this.totalWidth = (float)totalDuration * this.pixelsPerMs;
        this.setRangeWidth(this.totalWidth * this.scaleFactor);
    }

    @Override
    public void setScale(float scaleFactor) {
        // Fills in the unscaled width when it is still zero, for example when setTotalDuration has
        // not run yet.
        if (this.totalWidth == 0.0f) {
            this.totalWidth = (float)this.totalDuration * this.pixelsPerMs;
        }
        this.setRangeWidth(this.totalWidth * scaleFactor);
        // Label interval in ms, chosen from the scale factor held before this update.
        this.timeUnit = this.scaleFactor < 0.2f ? 10000.0f : (this.scaleFactor < 0.5f ? 5000.0f : (this.scaleFactor < 1.0f ? 2000.0f : (this.scaleFactor < 2.0f ? 1000.0f : (this.scaleFactor < 4.0f ? 500.0f : (this.scaleFactor < 8.0f ? 250.0f : 100.0f)))));
        // Label spacing in pixels. Example: rangeWidth 2000 for duration 10000 at timeUnit 1000
        // gives 10 ticks, 200 px apart.
        this.timeStepPixels = this.rangeWidth / ((float)this.totalDuration / this.timeUnit);
        // Stored last, so the next call picks its interval from this value.
        this.scaleFactor = scaleFactor;
        Log.d("TimeRulerView", "onScaled: \nrangeWidth=" + this.rangeWidth + "\nmScaleFactor = " + this.scaleFactor + "\ntimeUnit=" + this.timeUnit);
    }

    /**
     * refresh and reset only write a log line.
     */
    @Override
    public void refresh() {
        Log.d("TimeRulerView", "onScaleBegin");
    }

    @Override
    public void reset() {
        Log.d("TimeRulerView", "onScaleEnd");
    }

    @Override
    public void setRange(int scrollX, int rangeWidth) {
        if (this.parentScrollX != scrollX) {
            this.parentScrollX = scrollX;
            this.invalidate();
        }
    }

    /**
     * The label step starts at WaveScale.sampleWidth per 1000 ms at scale 1. TextPaint flag 1 is
     * anti-aliasing and applyDimension unit 2 is sp, giving centred 9 sp labels. The other
     * constructors repeat this setup.
     */
    public TimeRulerView(Context context) {
        super(context);
        this.timeStepPixels = WaveScale.sampleWidth;
        this.frameRate = 30;
        this.rulerHeight = ActivityUtilsKt.dipToPx(13);
        this.viewportWidth = ActivityUtilsKt.getScreenWidth();
        this.defaultScaleFactor = 1.0f;
        this.scaleFactor = this.defaultScaleFactor;
        this.timeUnit = 1000.0f;
        this.pixelsPerMs = this.timeStepPixels / this.timeUnit;
        TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(Color.parseColor("#40FFFFFF"));
        textPaint.setStyle(Paint.Style.FILL);
        Resources resources = this.getResources();
        textPaint.setTextSize(TypedValue.applyDimension(2, 9.0f, resources.getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = textPaint;
    }

    public TimeRulerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.timeStepPixels = WaveScale.sampleWidth;
        this.frameRate = 30;
        this.rulerHeight = ActivityUtilsKt.dipToPx(13);
        this.viewportWidth = ActivityUtilsKt.getScreenWidth();
        this.defaultScaleFactor = 1.0f;
        this.scaleFactor = this.defaultScaleFactor;
        this.timeUnit = 1000.0f;
        this.pixelsPerMs = this.timeStepPixels / this.timeUnit;
        TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(Color.parseColor("#40FFFFFF"));
        textPaint.setStyle(Paint.Style.FILL);
        Resources resources = this.getResources();
        textPaint.setTextSize(TypedValue.applyDimension(2, 9.0f, resources.getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = textPaint;
    }

    public TimeRulerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.timeStepPixels = WaveScale.sampleWidth;
        this.frameRate = 30;
        this.rulerHeight = ActivityUtilsKt.dipToPx(13);
        this.viewportWidth = ActivityUtilsKt.getScreenWidth();
        this.defaultScaleFactor = 1.0f;
        this.scaleFactor = this.defaultScaleFactor;
        this.timeUnit = 1000.0f;
        this.pixelsPerMs = this.timeStepPixels / this.timeUnit;
        TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(Color.parseColor("#40FFFFFF"));
        textPaint.setStyle(Paint.Style.FILL);
        Resources resources = this.getResources();
        textPaint.setTextSize(TypedValue.applyDimension(2, 9.0f, resources.getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = textPaint;
    }

}
