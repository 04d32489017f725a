/*
 * Draws a row of dots for millisecond timestamps on a zoomable, scrolled timeline and tracks which
 * dot sits under the playhead. A scrolling parent pushes its scroll offset through setRange and
 * its zoom through setScale. Both feed getCurrentTime, which onDraw uses to pick the focused dot
 * and report it through OnFocusChangedListener. Timestamps live in totalStampedesList, and
 * autoStampedesList holds values that updateStampedes and removeAutoStampedes replace or strip;
 * addCurrentStampede appends the time under the playhead. Set timelineStart and timelineEnd before
 * use, because timelineEnd starts at -1 and nothing is drawn or added until then.
 */
package com.iqiyi.fry.edit.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.slider.WaveScale;
import ui.slider.WaveController;

import app.android.ActivityUtilsKt;

public final class MusicStampedesView
extends View
implements WaveController {
    /**
     * Fixed view height in pixels, handed to setMeasuredDimension.
     */
    public float measuredHeight;
    /**
     * Scroll offset in pixels received from setRange; zero puts the playhead at timelineStart.
     */
    public int parentScrollX;
    public int timelineStart;
    /**
     * Inclusive upper bound in ms. At -1 no stamp passes the range check in onDraw, and
     * addCurrentStampede adds nothing.
     */
    public int timelineEnd = -1;
    public int totalDuration;
    /**
     * Zoom multiplier applied to pixelsPerMs. It also narrows the focus window, because the
     * tolerance is divided by it.
     */
    public float scaleFactor;
    /**
     * Unscaled content width, totalDuration times pixelsPerMs.
     */
    public float totalRangeWidth;
    public OnFocusChangedListener onFocusChanged;
    public final float focusedDotSize;
    public final float dotSize;
    /**
     * Every stamp in ms, in insertion order; it may hold duplicates and values outside the
     * timeline range.
     */
    public final ArrayList<Integer> totalStampedesList;
    public final ArrayList<Integer> autoStampedesList;
    /**
     * Index into totalStampedesList of the focused dot, or -1 when no dot is focused.
     */
    public int focusedIndex = -1;
    /**
     * Pixels per ms at scale 1, derived in the constructor as pixelsPerSecond divided by
     * timeUnitMs.
     */
    public float pixelsPerMs;
    public float pixelsPerSecond;
    public float timeUnitMs;
    public final Paint dotPaint;
    /**
     * Focus window in ms at scale 1. At scale 2 a dot counts as focused only within 50 ms of the
     * playhead.
     */
    public final int focusTolerance = 100;

    // Timeline position in ms under the playhead, derived from the parent's scroll offset.
    private final float getCurrentTime() {
        // Example: with pixelsPerMs 0.1, scrollX 300, scale 2 and start 0, this gives 300 / 0.1 /
        // 2 = 1500 ms.
        return (float)MusicStampedesView.this.parentScrollX / MusicStampedesView.this.pixelsPerMs / this.scaleFactor + (float)MusicStampedesView.this.timelineStart;
    }

    /**
     * Stores the index and notifies the listener only when the index differs from the current one,
     * so repeated draws with the same focus raise no extra callbacks.
     */
    private final void setPointOnFocus(int index) {
        if (MusicStampedesView.this.focusedIndex != index) {
            OnFocusChangedListener onFocusChangedListener;
            MusicStampedesView.this.focusedIndex = index;
            if (MusicStampedesView.this.onFocusChanged != null && (onFocusChangedListener = MusicStampedesView.this.onFocusChanged) != null) {
                onFocusChangedListener.onFocusIndexChanged(index);
            }
        }
    }

    /**
     * Asks for a new layout only once the view has already been laid out.
     */
    private final void setRangeWidth(float width) {
        if (MusicStampedesView.this.isLaidOut()) {
            this.requestLayout();
        }
    }

    /**
     * Entries of totalStampedesList not found in the current auto list are kept and placed after
     * every entry of list. Example: total [100, 500, 900], auto [500], list [200, 600] and
     * autoList [200, 600] give total [200, 600, 100, 900] and auto [200, 600]. With a null
     * autoList the old auto list stays as it was.
     */
    public final void updateStampedes(List<Integer> list, List<Integer> autoList) {
        ArrayList tempStampList = new ArrayList();
        Iterator<Integer> iterator = MusicStampedesView.this.totalStampedesList.iterator();
        while (iterator.hasNext()) {
            int stampTime = iterator.next();
            if (MusicStampedesView.this.getAutoStampedesList().contains(stampTime)) continue;
            tempStampList.add(stampTime);
        }
        // Cleared only after the kept entries were copied out, because the copy reads from this
        // same list.
        MusicStampedesView.this.totalStampedesList.clear();
        MusicStampedesView.this.totalStampedesList.addAll(list);
        MusicStampedesView.this.totalStampedesList.addAll(tempStampList);
        if (autoList != null) {
            MusicStampedesView.this.getAutoStampedesList().clear();
            MusicStampedesView.this.getAutoStampedesList().addAll(autoList);
        }
        // postInvalidate lets this be called off the UI thread.
        this.postInvalidate();
    }

    @Override
    public void setScale(float scaleFactor) {
        // The new factor takes effect in the next onDraw, both for dot positions and for the width
        // of the focus window.
        this.setRangeWidth(this.totalRangeWidth * scaleFactor);
        this.scaleFactor = scaleFactor;
        this.invalidate();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setRange(int scrollX, int rangeWidth) {
        if (MusicStampedesView.this.parentScrollX != scrollX) {
            this.parentScrollX = scrollX;
            this.invalidate();
        }
    }

    /**
     * Truncates the playhead time to whole ms and appends it only if it lies within
     * timelineStart..timelineEnd inclusive. There is no duplicate check, so adding twice at the
     * same spot stores the value twice.
     */
    public final void addCurrentStampede() {
        int currentTime = (int)this.getCurrentTime();
        boolean canAdd = currentTime <= MusicStampedesView.this.timelineEnd && MusicStampedesView.this.timelineStart <= currentTime;
        if (canAdd) {
            MusicStampedesView.this.totalStampedesList.add(currentTime);
            this.postInvalidate();
        }
    }

    /**
     * Drops from totalStampedesList every value present in the auto list and keeps the rest in
     * order; the auto list itself is left unchanged.
     */
    public final void removeAutoStampedes() {
        ArrayList tempStampList = new ArrayList();
        Iterator<Integer> iterator = MusicStampedesView.this.totalStampedesList.iterator();
        while (iterator.hasNext()) {
            int stampTime = iterator.next();
            if (MusicStampedesView.this.getAutoStampedesList().contains(stampTime)) continue;
            tempStampList.add(stampTime);
        }
        MusicStampedesView.this.totalStampedesList.clear();
        MusicStampedesView.this.totalStampedesList.addAll(tempStampList);
        this.postInvalidate();
    }

    public final ArrayList<Integer> getAutoStampedesList() {
        return this.autoStampedesList;
    }

    public final OnFocusChangedListener getOnFocusChanged() {
        return this.onFocusChanged;
    }

    public final int getParentScrollX() {
        return this.parentScrollX;
    }

    public final float getScaleFactor() {
        return this.scaleFactor;
    }

    public final int getTimelineEnd() {
        return this.timelineEnd;
    }

    public final int getTimelineStart() {
        return this.timelineStart;
    }

    public final int getTotalDuration() {
        return this.totalDuration;
    }

    public final ArrayList<Integer> getTotalStampedesList() {
        return this.totalStampedesList;
    }

    /**
     * Focus is re-evaluated on every frame. The loop walks all stamps, and if none qualifies, the
     * focus is cleared to -1 after the loop.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = this.totalStampedesList.size();
        int i = 0;
        boolean pointOnFocus = false;
        if (size > 0) {
            do {
                int index = i++;
                int time = this.totalStampedesList.get(index);
                float dotSize = MusicStampedesView.this.dotSize;
                // The first dot close enough to the playhead is drawn larger and reported as focused.
                if (!pointOnFocus) {
                    float currentTime = this.getCurrentTime();
                    // Example: a playhead at 1030 ms, a stamp at 1000 ms and scale 1 give |30| <
                    // 100, so that stamp is focused. At scale 4 the window is 25 ms and the same
                    // stamp is not focused.
                    if (currentTime >= (float)MusicStampedesView.this.timelineStart && currentTime <= (float)MusicStampedesView.this.timelineEnd && Math.abs(currentTime - (float)time) < (float)MusicStampedesView.this.focusTolerance / MusicStampedesView.this.scaleFactor) {
                        pointOnFocus = true;
                        dotSize = MusicStampedesView.this.focusedDotSize;
                        this.setPointOnFocus(index);
                    }
                }
                // The focus test above runs before this range check, so a stamp just outside the
                // range can still gain focus without being drawn.
                if (time < MusicStampedesView.this.timelineStart || time > MusicStampedesView.this.timelineEnd) continue;
                // Example: time 2500, start 500, pixelsPerMs 0.1 and scale 2 give 400 px, which is
                // then shifted right by the left padding.
                float position = (float)(time - MusicStampedesView.this.timelineStart) * MusicStampedesView.this.pixelsPerMs * MusicStampedesView.this.scaleFactor;
                if (canvas == null) continue;
                // The centre y equals the radius, so each dot's top touches the view's top edge
                // and the larger focused dot reaches further down.
                canvas.drawCircle(position + (float)this.getPaddingLeft(), dotSize / 2.0f, dotSize / 2.0f, MusicStampedesView.this.dotPaint);
            } while (i < size);
        }
        if (!pointOnFocus) {
            this.setPointOnFocus(-1);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's measure spec; height is always measuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(MusicStampedesView.this.getDefaultSize(MusicStampedesView.this.getSuggestedMinimumWidth(), widthMeasureSpec), (int)this.measuredHeight);
    }

    public final void setOnFocusChanged(OnFocusChangedListener onFocusChangedListener) {
        this.onFocusChanged = onFocusChangedListener;
    }

    public final void setParentScrollX(int parentScrollX) {
        this.parentScrollX = parentScrollX;
    }

    public final void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public final void setTimelineEnd(int timelineEnd) {
        this.timelineEnd = timelineEnd;
    }

    public final void setTimelineStart(int timelineStart) {
        this.timelineStart = timelineStart;
    }

    /**
     * Recomputes the unscaled width and asks for layout only when the duration actually changes.
     */
    public final void setTotalDuration(int totalDuration) {
        if (totalDuration != this.totalDuration) {
            this.totalDuration = totalDuration;
            this.totalRangeWidth = (float)totalDuration * this.pixelsPerMs;
            this.setRangeWidth(this.totalRangeWidth * this.scaleFactor);
        }
    }

    /**
     * Sets fixed dot sizes (4 dp, or 11 dp when focused) and half-screen horizontal padding, so
     * content x 0 sits half a screen in from the left edge.
     */
    public MusicStampedesView(Context context) {
        super(context);
        ActivityUtilsKt.getScreenWidth();
        this.totalStampedesList = new ArrayList();
        this.autoStampedesList = new ArrayList();
        this.focusedDotSize = ActivityUtilsKt.dipToPx(11);
        this.dotSize = ActivityUtilsKt.dipToPx(4);
        this.pixelsPerSecond = WaveScale.sampleWidth;
        this.measuredHeight = ActivityUtilsKt.dipToPx(11);
        this.scaleFactor = 1.0f;
        this.timeUnitMs = 1000.0f;
        this.pixelsPerMs = this.pixelsPerSecond / this.timeUnitMs;
        int padding = ActivityUtilsKt.getScreenWidth() / 2;
        int paddingV = ActivityUtilsKt.dipToPx(4);
        this.setPadding(padding, paddingV, padding, paddingV);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFAD757"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        this.dotPaint = paint;
    }

    /**
     * Same setup as the single-argument constructor, in the form used when inflating from XML.
     */
    public MusicStampedesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ActivityUtilsKt.getScreenWidth();
        this.totalStampedesList = new ArrayList();
        this.autoStampedesList = new ArrayList();
        this.focusedDotSize = ActivityUtilsKt.dipToPx(11);
        this.dotSize = ActivityUtilsKt.dipToPx(4);
        this.pixelsPerSecond = WaveScale.sampleWidth;
        this.measuredHeight = ActivityUtilsKt.dipToPx(11);
        this.scaleFactor = 1.0f;
        this.timeUnitMs = 1000.0f;
        this.pixelsPerMs = this.pixelsPerSecond / this.timeUnitMs;
        int padding = ActivityUtilsKt.getScreenWidth() / 2;
        int paddingV = ActivityUtilsKt.dipToPx(4);
        this.setPadding(padding, paddingV, padding, paddingV);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFAD757"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        this.dotPaint = paint;
    }

    public MusicStampedesView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        ActivityUtilsKt.getScreenWidth();
        this.totalStampedesList = new ArrayList();
        this.autoStampedesList = new ArrayList();
        this.focusedDotSize = ActivityUtilsKt.dipToPx(11);
        this.dotSize = ActivityUtilsKt.dipToPx(4);
        this.pixelsPerSecond = WaveScale.sampleWidth;
        this.measuredHeight = ActivityUtilsKt.dipToPx(11);
        this.scaleFactor = 1.0f;
        this.timeUnitMs = 1000.0f;
        this.pixelsPerMs = this.pixelsPerSecond / this.timeUnitMs;
        int padding = ActivityUtilsKt.getScreenWidth() / 2;
        int paddingV = ActivityUtilsKt.dipToPx(4);
        this.setPadding(padding, paddingV, padding, paddingV);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFAD757"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        this.dotPaint = paint;
    }

    /**
     * Receives the new focused index from setPointOnFocus during onDraw on the UI thread; -1 means
     * no dot is focused.
     */
    public static interface OnFocusChangedListener {
        public void onFocusIndexChanged(int index);
    }
}
