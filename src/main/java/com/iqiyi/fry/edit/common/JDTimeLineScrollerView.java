/*
 * Keeps a horizontal scroll position and a playback time in step for a zoomable timeline,
 * converting between the two with WaveScale at the current scale. Scroll bounds come from
 * timeLineRange, and scrollTo clamps every scroll into them. Segment boundaries set through
 * setSegmentEndPoint become pixel/time anchor pairs, so that the last time of one segment and the
 * first time of the next land on different pixels. Scrolling and rescaling then snap or clamp to
 * these anchors. Time changes reach direct children implementing PositionListener through
 * set_time, and isSettingTime stops a programmatic scroll from being turned back into a time.
 */
package com.iqiyi.fry.edit.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.TreeMap;

import app.oneclick.edit.TimeLineRange;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import ui.slider.OffsetProvider;
import ui.slider.PositionListener;
import ui.slider.WaveController;
import ui.slider.WaveScale;

public final class JDTimeLineScrollerView extends JDScrollerView implements OffsetProvider {
    private static final String TAG = "JDTimeLineScrollerView";

    /**
     * Allowed time window; its start and end offsets set minScrollX and maxScrollX through
     * updateScrollBounds.
     */
    public TimeLineRange timeLineRange = new TimeLineRange(0, 0, 0, 0);
    /**
     * Scroll bounds in pixels, valid only for the scale and range in effect when
     * updateScrollBounds last ran.
     */
    public int minScrollX;
    public int maxScrollX = 500;

    public int currentTime;
    /**
     * True only while setTime scrolls, so onScrollChanged keeps currentTime as set instead of
     * recomputing it from the rounded pixel.
     */
    public boolean isSettingTime;
    public int[] mSegmentEndPoint = {};

    /**
     * Sorted key lists of segmentReversePoints (times) and segmentPoints (pixels), rebuilt by
     * calculateSegmentPoints. Both hold the same number of entries because anchors are added to
     * both maps in pairs, and lookups walk them by shared index.
     */
    public ArrayList<Integer> timePoints = new ArrayList<>();
    public ArrayList<Integer> scrollXPoints = new ArrayList<>();
    public TreeMap<Integer, Integer> segmentPoints = new TreeMap<>();//<segment的像素坐标，segment的时间戳>
    public TreeMap<Integer, Integer> segmentReversePoints = new TreeMap<>();//segment的时间戳，segment的像素坐标

    public JDTimeLineScrollerView(Context context) {
        super(context);
    }
    public JDTimeLineScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public JDTimeLineScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public JDTimeLineScrollerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void scaleChild(float scale) {
        WaveController waveController = getScrollerChild();
        if (waveController != null) {
            waveController.setScale(scale);
        }
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                updateScrollBounds();
                calculateSegmentPoints();
                int scrollX = MathKt.roundToInt(WaveScale.INSTANCE.toPixelExact(currentTime, getScale()));
                // An anchor time uses its exact anchor pixel. Otherwise the computed pixel is
                // clamped between the pixels of the two anchor times around currentTime, falling
                // back to minScrollX..maxScrollX when no pair encloses it.
                if (!segmentReversePoints.isEmpty()) {
                    if (segmentReversePoints.containsKey(currentTime)) {
                        scrollX = segmentReversePoints.get(currentTime)==null ? 0: segmentReversePoints.get(currentTime);
                    } else {
                        int tem_max = maxScrollX;
                        int tem_min = minScrollX;
                        //找到playTime所处的segment的区间
                        if(!timePoints.isEmpty() && timePoints.size()>1) {
                            int lastIndex = CollectionsKt.getLastIndex(timePoints);
                            if (lastIndex > 0) {
                                for (int i=0;i<lastIndex;i++) {
                                    Object ptStart = timePoints.get(i);
                                    Object ptEnd = timePoints.get(i+1);
                                    //判断currentPlayTime是否在ptStart和ptEnd之间
                                    if (currentTime<=Integer.valueOf((int)ptEnd) && Integer.valueOf((int)ptStart)<=currentTime) {
                                        tem_min = segmentReversePoints.get(timePoints.get(i))==null ? 0 : segmentReversePoints.get(timePoints.get(i));
                                        tem_max = segmentReversePoints.get(timePoints.get(i+1))==null ? 0 : segmentReversePoints.get(timePoints.get(i+1));
                                        break;
                                    }
                                }
                            }
                        }
                        scrollX = Math.min(Math.max(scrollX, tem_min), tem_max);
                    }
                }
                scrollTo(scrollX, getScrollY());
            }
        });
    }

    public final int getCurrentTime() {
        return currentTime;
    }

    @Override
    public int getOffset() {
        return currentTime;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (scrollX < minScrollX || scrollX > maxScrollX) {
            scrollTo(scrollX, scrollY);
        } else {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Skipped while scaling or during setTime so that the pixel, which is a rounded value,
        // does not overwrite the time.
        if (!scaling && !isSettingTime) {
            // Converts the pixel offset back to time by dividing by pixels per time unit at this
            // scale.
            int time = (int) MathKt.roundToLong(l / (WaveScale.pixelScale * getScale()));
            if(!segmentPoints.isEmpty()) {
                int time_start = timeLineRange.startOffset;
                int time_end = timeLineRange.endOffset;
                // An exact anchor pixel maps to its own time. Otherwise the time is clamped into
                // the segment whose anchor pixels enclose l. For example, with scrollXPoints [50,
                // 51, 120, 121], l = 80 matches the pair 51..120 (52 <= 80 < 120), so the time is
                // held between the times of pixels 51 and 120. With no enclosing pair, such as l =
                // 30, the clamp falls back to the timeLineRange offsets.
                if (segmentPoints.containsKey(l)) {
                    time = segmentPoints.get(l)==null ? 0 : segmentPoints.get(l);
                } else {
                    //找到segmentPoints中key所在segment区间，找到时间戳
                    if(!scrollXPoints.isEmpty() && scrollXPoints.size() > 1) {
                        Log.i(TAG, "calculateTimeByScrollX: ThreadInfo = " + Thread.currentThread());
                        Log.i(TAG, "calculateTimeByScrollX: timePoints.size = " + timePoints.size() + ", segmentPoints.size = " + segmentPoints.size() +", timePoints.lastIndex = " + CollectionsKt.getLastIndex(timePoints));
                        int lastIndex = CollectionsKt.getLastIndex(timePoints);
                        if (lastIndex > 0) {
                            for (int i=0;i<lastIndex;i++) {
                                Object ptStart = scrollXPoints.get(i);
                                Object ptEnd = scrollXPoints.get(i+1);
                                //判断控件移动距离是否在ptStart和ptEnd之间
                                if (l<Integer.valueOf((int)ptEnd) && Integer.valueOf((int)ptStart)+1<=l) {
                                    time_start = segmentPoints.get(scrollXPoints.get(i))==null ? 0 : segmentPoints.get(scrollXPoints.get(i));
                                    time_end   = segmentPoints.get(scrollXPoints.get(i+1))==null ? 0 : segmentPoints.get(scrollXPoints.get(i+1));
                                    break;
                                }
                            }
                        }
                    }
                    time = Math.max(time_start, Math.min(time, time_end));
                }
            }
            set_time(time);
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (x < minScrollX) {
            super.scrollTo(minScrollX, y);
        } else if (x > maxScrollX) {
            super.scrollTo(maxScrollX, y);
        } else {
            super.scrollTo(x, y);
        }
    }
    public void setSegmentEndPoint(int[] segmentPoint) {
        Log.i(TAG, "setSegmentEndPoint: " + segmentPoint.length);

        mSegmentEndPoint = segmentPoint;
        calculateSegmentPoints();
    }

    public void setTime(int time) {
        // Times outside timeLineRange are logged and ignored, leaving currentTime and the scroll
        // position unchanged.
        if (time < timeLineRange.startOffset || time > timeLineRange.endOffset) {
            StringBuilder sb = new StringBuilder("setTime: time(").append(time).append(") is less than mTimeLineRange.startOffset(");
            sb.append(timeLineRange.startOffset).append(") or time(").append(time).append(") is greater than mTimeLineRange.endOffset(");
            Log.w(TAG, sb.append(timeLineRange.endOffset)
                          .append(')')
                          .toString());
            return;
        }
        set_time(time);
        updateScrollBounds();

        float px = WaveScale.INSTANCE.toPixelExact(time, getScale());
        if (!Float.isNaN(px)) {
            int scrollX = MathKt.roundToInt(px);
            // The flag is raised only around scrollTo, so the resulting onScrollChanged does not
            // replace the time with a value rounded back from pixels.
            isSettingTime = true;
            scrollTo(scrollX, getScrollY());
            isSettingTime = false;
            scrollChildTo(scrollX, getScrollY());
        }
    }

    public void setTimeLineRange(TimeLineRange timelineRange) {
        // Bounds are updated before clamping so that setTime scrolls within the new range. A
        // currentTime outside the new range is moved to the nearest end, which also notifies
        // listeners.
        timeLineRange = timelineRange;
        updateScrollBounds();
        if (currentTime < this.timeLineRange.startOffset) {
            setTime(this.timeLineRange.startOffset);
        }
        if (currentTime > this.timeLineRange.endOffset) {
            setTime(this.timeLineRange.endOffset);
        }
    }

    public final void updateScrollBounds() {
        // Both bounds depend on scale, so this must run again whenever the scale or the range
        // changes.
        minScrollX = MathKt.roundToInt(WaveScale.INSTANCE.toPixelExact(timeLineRange.startOffset, getScale()));
        maxScrollX = MathKt.roundToInt(WaveScale.INSTANCE.toPixelExact(timeLineRange.endOffset, getScale()));
    }

    /**
     * Stores the time and passes it to each direct child implementing PositionListener; deeper
     * descendants are not visited.
     */
    private void set_time(int value) {
        currentTime = value;
        int N = getChildCount();
        for (int i = 0; i < N; i++) {
            View child = getChildAt(i);
            if (child instanceof PositionListener) {
                ((PositionListener) child).onPositionChanged(currentTime);
            }
        }
    }

    public final void calculateSegmentPoints() {
        // Rebuilds all four lookup structures from mSegmentEndPoint at the current scale. It must
        // rerun after a scale change, as scaleChild does.
        segmentPoints.clear();
        segmentReversePoints.clear();
        timePoints.clear();
        scrollXPoints.clear();

        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < mSegmentEndPoint.length; i++) {
            if (i > 0) {
                joined.append(", ");
            }
            joined.append(String.valueOf(mSegmentEndPoint[i]));
        }
        String clipDivision = joined.toString();
        Log.i(TAG, "calculateSegmentPoints: clipDivision = " + clipDivision);
        for (int aMSegmentEndPoint : mSegmentEndPoint) {
            // Each boundary time t yields two anchors: t - 1, the last time of the earlier
            // segment, and t, the first time of the next.
            int lastEndLabel = aMSegmentEndPoint - 1;

            int lastEndPx = MathKt.roundToInt(WaveScale.INSTANCE.toPixelExact(lastEndLabel, getScale()));
            int nextStartPx = MathKt.roundToInt(WaveScale.INSTANCE.toPixelExact(aMSegmentEndPoint, getScale()));
            //确保start小于end
            if(nextStartPx <= lastEndPx) {
                nextStartPx = lastEndPx+1;
            }

            // A boundary whose pixels or times collide with an earlier one is skipped entirely.
            // This keeps the two maps inverse to each other and equal in size.
            if (!segmentPoints.containsKey(lastEndPx) && !segmentPoints.containsKey(nextStartPx)
                && !segmentReversePoints.containsKey(lastEndLabel) && !segmentReversePoints.containsKey(aMSegmentEndPoint)) {
                segmentPoints.put(lastEndPx, lastEndLabel);
                segmentPoints.put(nextStartPx, aMSegmentEndPoint);
                segmentReversePoints.put(lastEndLabel, lastEndPx);
                segmentReversePoints.put(aMSegmentEndPoint, nextStartPx);
            }
        }

        // TreeMap key sets are ascending, so both lists come out sorted.
        scrollXPoints.addAll(segmentPoints.keySet());
        timePoints.addAll(segmentReversePoints.keySet());


        Log.i(TAG, "calculateSegmentPoints: ThreadInfo = " + Thread.currentThread());
        Log.i(TAG, "calculateSegmentPoints: segmentPoints = " + segmentPoints.keySet());
        Log.i(TAG, "calculateSegmentPoints: segmentReversePoints = " + segmentReversePoints.keySet());
        Log.i(TAG, "calculateSegmentPoints: timePoints.size = " + timePoints.size() + ", segmentPoints.size = " + segmentPoints.size() +", timePoints.lastIndex = " + CollectionsKt.getLastIndex(timePoints));
    }
}
