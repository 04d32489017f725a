/*
 * Draws one clip as a horizontal timeline strip. The strip holds square thumbnail frames plus
 * effect tags, transition overlap cut-outs, borders, a duration label and keyframe markers.
 * bindClip must run first: it stores the clip and derives the view width, frame count, overlap
 * shapes and the time units from the clip's timeline span, the zoom scale and the playback speed.
 * On each draw, the view computes a source timestamp for every visible frame slot, asks the
 * FrameSource for those bitmaps and center-crops them into the slots. When a frame arrives later
 * through onFrameReady, the view redraws only if that frame is among the timestamps from the last
 * draw. The clip and the frame source must both be set before drawing or attaching, because their
 * getters throw while unset.
 */
package app.edit.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import media.frames.FrameFetcher;
import media.frames.FrameSource;
import app.keyframe.KeyFrameManager;
import ui.slider.WaveScale;
import app.editor.TimeFormatter;
import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.keyframe.KeyFramePointVO;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.InternalModel;
import app.android.ActivityUtilsKt;
import fingerprint.core.FingerPrintUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.PriorityQueue;

public final class ItemFrameView extends View implements ClipHandle, FrameSource.FrameCallback {

    /**
     * Border stroke widths in pixels: the strong width is used while showStrongBorder is set, the
     * plain width otherwise.
     */
    public static final float strongBorderWidth = ActivityUtilsKt.dpToPx(2.0f);
    public static final float borderWidth = ActivityUtilsKt.dpToPx(1.0f);

    /**
     * Keyframe marker bitmaps, decoded once per view: the "off" image marks every keyframe of the
     * current clip, and the "on" image marks the one point at the selected position.
     */
    public final Bitmap keyFrameOffImage = BitmapFactory.decodeResource(getResources(),
        R.drawable.edit_keyframe_off);
    public final Bitmap keyFrameOnImage = BitmapFactory.decodeResource(getResources(),
        R.drawable.edit_keyframe_on);

    /**
     * Vertical space reserved above keyframe markers; markers are centred in the height that
     * remains below it.
     */
    public static final float keyFrameTopMargin = ActivityUtilsKt.dpToPx(6.0f);
    /**
     * Side length in pixels of each square thumbnail slot; onMeasure also uses it as the view
     * height.
     */
    public int frameSize = WaveScale.sampleWidth;
    /**
     * Width of the strip in pixels, taken from the clip's timeline span at the current scale;
     * onMeasure uses it as the width, and it is the x of the right edge for afterPath.
     */
    public int rangeWidth;
    /**
     * Horizontal scroll position of the surrounding timeline, compared with getLeft() to find the
     * visible part of this view.
     */
    public int scrollOffset;
    /**
     * Number of slots needed to cover rangeWidth, rounded up.
     */
    public int frameCount;
    /**
     * Set while zooming in and passed to fetchFrames; setScale sets it and reset clears it.
     */
    public boolean scaling;

    public boolean enableSimilarTimeUnit = true;
    /**
     * Milliseconds of source video covered by one slot, equal to 1000 / actualScaleFactor.
     */
    public float timeUnit = 1000;
    /**
     * Exact slot step in milliseconds: timeUnit truncated to an int.
     */
    public DurationLevel accurateTimeUnit = new DurationLevel(
        new IntRange(0, 0), (int) timeUnit);
    /**
     * Coarser step used to round slot timestamps, so that nearby slots can share one fetched
     * frame.
     */
    public DurationLevel similarTimeUnit = DurationLevel.NORMAL;
    public float speed = 1;
    /**
     * Effect tags ordered by ascending priority. Iterating a PriorityQueue does not follow that
     * order, so drawEffects sorts a copy before laying the tags out.
     */
    public PriorityQueue<Effect> effects = new PriorityQueue<>(10, ItemFrameView::compareEffectPriority);
    public float scaleFactor = 1;
    /**
     * Milliseconds per pixel, recomputed in setActualScaleFactor as clip duration / rangeWidth.
     */
    public float timeSize = timeUnit / WaveScale.sampleWidth;
    /**
     * Zoom adjusted for playback speed: scaleFactor / speed. At speed 2, each second of source
     * takes half as many pixels.
     */
    public float actualScaleFactor = 1f / speed;
    public String durationText = "";

    /**
     * Source and destination rectangles, reused for every thumbnail drawn in onDraw.
     */
    public Rect frameSrcRect = new Rect(0, 0, frameSize, frameSize);
    public RectF frameDstRect = new RectF(0f, 0f, frameSize, frameSize);
    /**
     * Slot x position mapped to the rounded source timestamp, in insertion order; rebuilt on every
     * visible draw.
     */
    public LinkedHashMap<Float, Integer> framePositions = new LinkedHashMap<>();
    /**
     * Timestamps requested by the last draw; onFrameReady checks incoming frames against this set.
     */
    public HashSet<Integer> onScreenFrames = new HashSet<>();
    public ClipRange clip;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Border rectangle, inset by half the stroke width at draw time.
     */
    public final RectF borderRect = new RectF(0f, 0f, 0f, 0f);

    /* ------------- borders and focus  ------------- */
    public boolean showStrongBorder;
    public boolean showVideoEnd;
    public boolean debug;
    public boolean showBorder;
    public boolean enableFocused = true;
    public final Rect textBounds = new Rect();
    /**
     * Half-transparent black behind tag and duration labels.
     */
    public final int labelBackgroundColor = Color.parseColor("#80000000");
    public final int labelTextColor = Color.WHITE;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ActivityUtilsKt.dpToSp(8f));
    }
    public final Drawable endIcon = getResources().getDrawable(R.drawable.edit_end, null);
    public final Rect iconBounds = new Rect(0, 0, 0, 0);

    public boolean showDuration;
    /**
     * Side of a tag box: icon plus padding on both sides.
     */
    public final float labelHeight;
    public final int iconSize;
    public final int iconPadding;
    /**
     * State 2 means selected. It raises the elevation, dims the overlap triangles, draws keyframe
     * markers and shows the duration label.
     */
    public int selectedState;

    /* ------------- effects ------------- */
    public int subtitleType;
    public EditorStruct.TransitionInfo transitionBefore;
    public EditorStruct.TransitionInfo transitionAfter;
    public boolean curve;
    public boolean silent;
    public String curveSpeedName;
    public String filterName;
    public boolean showSilenceIndicator = true;
    /**
     * X position where both rows of effect tags start.
     */
    public float tagOffsetX;
    /**
     * Start margin before the before-overlap is subtracted.
     */
    public int outerMargin;
    /**
     * Width in pixels of the transition overlap at each end; the matching triangle is erased or
     * dimmed in onDraw.
     */
    public int overlapBefore;
    public int overlapAfter;

    /**
     * One tag drawn on the strip. Priority sets the order within a row, and location picks the
     * row: 0 is the top row, 1 the bottom row. Type identifies the kind of tag: 0 subtitle, 1
     * speed, 2 filter, 3 silence. The label may be null, in which case only the icon box is drawn.
     * The label is mutable, so setters update a tag in place instead of replacing it.
     */
    public static final class Effect {
        public int priority;
        public final int location;
        public final int type;
        public final Drawable icon;
        public String label;

        public Effect(int priority, int location, int type, Drawable icon, String label) {
            this.priority = priority;
            this.location = location;
            this.type = type;
            this.icon = icon;
            this.label = label;
        }

        /**
         * Field-by-field equality over priority, location, type, icon and label, with null-aware
         * comparison of the icon and the label.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Effect)) return false;

            Effect all = (Effect) other;
            if (this.priority != all.priority) return false;
            if (this.location != all.location) return false;
            if (this.type != all.type) return false;
            if (!Intrinsics.areEqual(this.icon, all.icon)) return false;
            if (!Intrinsics.areEqual(this.label, all.label)) return false;
            return true;
        }

        /**
         * Folds the same fields as equals with the usual factor of 31; a null icon or label
         * contributes 0.
         */
        @Override
        public int hashCode() {
            int priority = this.priority;
            priority = 31 * priority + this.location;
            priority = 31 * priority + this.type;
            Drawable icon = this.icon;
            priority = 31 * priority + ((icon == null) ? 0 : icon.hashCode());
            String label = this.label;
            priority = 31 * priority + ((label == null) ? 0 : label.hashCode());
            return priority;
        }

        @Override
        public String toString() {
            return "Effect(priority=" + priority + ", location=" + location + ", type=" + type + ", res=" + icon + ", resName=" + label + ')';
        }
    }

    /**
     * DST_OUT removes this layer's pixels under an opaque shape and is used to cut the overlap
     * triangles. SRC_OVER paints the dim overlay onto them when the clip is selected.
     */
    public final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public final PorterDuffXfermode srcOverXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    /**
     * Triangles filling each overlap area. beforePath is (0,0), (overlapBefore,0), (0,frameSize);
     * afterPath mirrors it at rangeWidth.
     */
    public final Path beforePath = new Path();
    public final Path afterPath = new Path();
    /**
     * About 30% black, used to dim the overlap triangles of a selected clip.
     */
    public final int overlayColor = Color.parseColor("#4d000000");
    public FrameSource frameFetcher;
    public int screenWidth;


    /**
     * Derives label metrics from density. For example, 10dp icons with 4dp padding give 18dp tag
     * boxes. Marks the view clickable so that dispatchTouchEvent sees touches, and caches the
     * screen width for viewport checks.
     */
    public ItemFrameView(Context context) {
        super(context);
        iconSize = ActivityUtilsKt.dipToPx(10);
        iconPadding = ActivityUtilsKt.dipToPx(4);
        labelHeight = iconPadding * 2 + iconSize;

        setClickable(true);
        screenWidth = ActivityUtilsKt.getScreenWidth();
    }

    /**
     * X of the first slot relative to the view, aligning thumbnails to a global grid of stepMs
     * steps. The first term places startOffset on the step grid and the second gives its exact
     * pixel position. Their difference shifts the first slot left by the part of a step that
     * startOffset lies past a grid line; a negative startOffset shifts it one further frameSize.
     * When the division truncates, startOffset 2500, step 1000, frameSize 50 and scale 1 give 100
     * - 125 = -25. Any exception, including an unset clip, yields 0.
     */
    private final float getFirstFrameOffset() {
        try {
            return (getClip().startOffset >= 0
                        ? getClip().startOffset / accurateTimeUnit.stepMs * frameSize - getClip().startOffset / 1000f * frameSize * actualScaleFactor
                        : getClip().startOffset / accurateTimeUnit.stepMs * frameSize - getClip().startOffset / 1000f * frameSize * actualScaleFactor - frameSize);
        } catch (Throwable th) {
            return 0f;
        }
    }

    /**
     * Once the left edge has scrolled off screen, drawing starts at the visible edge. The
     * remainder of (left - scrollOffset) / frameSize, which lies in (-frameSize, 0], keeps the
     * slots on the same grid. For example, left 100, scroll 230 and frameSize 50 add -30.
     */
    private final float getFirstFrameOffsetWithScroll() {
        float firstFrameOffset = getFirstFrameOffset();
        if (getLeft() > scrollOffset) {
            return firstFrameOffset;
        } else {
            return firstFrameOffset + (getLeft() - scrollOffset) % frameSize;
        }
    }

    /**
     * Recomputes every time-based unit from the speed-adjusted zoom. Scale 2 at speed 1 gives
     * timeUnit 500 ms and accurateTimeUnit.stepMs 500, and similarTimeUnit is then the level
     * DurationLevel picks for 500. Requires the clip to be set.
     */
    private final void setActualScaleFactor(float actualScaleFactor) {
        this.actualScaleFactor = actualScaleFactor;
        timeUnit = 1000f / actualScaleFactor;
        accurateTimeUnit = new DurationLevel(new IntRange(0, 0), (int) timeUnit);
        setSimilarTimeUnit(DurationLevel.companion.levelFor(timeUnit));
        timeSize = getClip().getDuration() / (float) rangeWidth;
        Log.d("ItemFrameView", "onActualScaleChange: rangeWidth = " + rangeWidth + ", timeUnit=" + timeUnit + " , actualScaleFactor = " + actualScaleFactor);
    }

    /**
     * Only the first visible position matters here; the view redraws only when it changes.
     */
    @Override
    public void setRange(int first, int last) {
        if (scrollOffset == first) return;

        scrollOffset = first;
        invalidate();
    }

    /**
     * Converts both edges to screen coordinates by subtracting the scroll, then tests overlap with
     * [0, screenWidth].
     */
    public boolean isInViewport() {
        return (getLeft() - scrollOffset) <= screenWidth && (getRight() - scrollOffset) >= 0;
    }

    /**
     * Distance in view pixels up to which slots are generated. If both edges are visible, it is
     * the full width. If the view spans the whole screen, it is the screen width. If only the left
     * edge is visible, it is the screen width minus the left edge's screen x. If only the right
     * edge is visible, it is the right edge's screen x.
     */
    private final float getDrawLength() {
        if (!isInViewport()) {
            return 0.0f;
        }
        int leftOnScreen = getLeft() - scrollOffset;
        int rightOnScreen = getRight() - scrollOffset;
        boolean leftVisible = leftOnScreen >= 0 && leftOnScreen <= screenWidth;
        boolean rightVisible = rightOnScreen >= 0 && rightOnScreen <= screenWidth;
        if (leftVisible && rightVisible) {
            return getWidth();
        }
        if (!leftVisible && !rightVisible) {
            return screenWidth;
        }
        if (!rightVisible) {
            return getWidth() - (getRight() - screenWidth) + scrollOffset;
        }
        if (leftVisible) {
            return 0.0f;
        }
        return getRight() - scrollOffset;
    }

    /**
     * Also stores the level on the clip, so the clip and this view use the same rounding step.
     */
    private final void setSimilarTimeUnit(DurationLevel timeUnit) {
        similarTimeUnit = timeUnit;
        getClip().setDurationLevel(timeUnit);
    }

    /**
     * Overlap width in pixels: min(clip duration, transition duration) in milliseconds / 1000 ×
     * frameSize × scaleFactor. A 500 ms overlapping transition with frameSize 50 at scale 1 gives
     * 25 px. A missing or non-overlapping transition gives 0.
     */
    public final void updateTransitionAfter() {
        EditorStruct.TransitionInfo transitionInfo = transitionAfter;
        setOverlapAfter((int) (transitionInfo != null && transitionInfo.isOverlap ? (Math.min((int) getClip().getDuration(),
                transitionInfo == null ? 0 : transitionInfo.duration) / 1000f * frameSize * scaleFactor) : ActivityUtilsKt.dpToPx(0f)));
        Log.d("ItemFrameView", "updateTransitionAfter: overlapAfter=" + overlapAfter + ", rangeWidth=" + rangeWidth);
    }

    /**
     * Does not consume touches in the outer half of either overlap area, so only the middle of the
     * clip reacts. With overlapBefore 40, touches at x < 20 return false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Log.d("ItemFrameView", "dispatchTouchEvent: " + event);
        float x = event.getX();
        if (x >= ((float) overlapBefore / 2)
                && x <= ((float) getWidth() - (float) overlapAfter / 2)) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    /**
     * Same computation as updateTransitionAfter, applied to the incoming transition; the setter
     * also moves the start margin.
     */
    public final void updateTransitionBefore() {
        EditorStruct.TransitionInfo transitionInfo = transitionBefore;
        setOverlapBefore((int) (transitionInfo != null && transitionInfo.isOverlap ? (Math.min((int) getClip().getDuration(),
                transitionInfo == null ? 0 : transitionInfo.duration) / 1000f * frameSize * scaleFactor) : ActivityUtilsKt.dpToPx(0f)));
        Log.d("ItemFrameView", "updateTransitionBefore: overlapBefore=" + overlapBefore + ", rangeWidth=" + rangeWidth);
    }

    public final DurationLevel getAccurateTimeUnit() {
        return accurateTimeUnit;
    }

    public final void setAccurateTimeUnit(DurationLevel durationLevel) {
        Intrinsics.checkParameterIsNotNull(durationLevel, "<set-?>");
        accurateTimeUnit = durationLevel;
    }

    /**
     * Throws while no clip has been bound.
     */
    public final ClipRange getClip() {
        ClipRange clipRange = clip;
        if (clipRange != null) {
            return clipRange;
        }
        Intrinsics.throwUninitializedPropertyAccessException("clip");
        throw null;
    }

    public final void setClip(ClipRange clipRange) {
        Intrinsics.checkParameterIsNotNull(clipRange, "<set-?>");
        clip = clipRange;
    }

    public final void setCurve(boolean curve) {
        this.curve = curve;
    }

    public final String getCurveSpeedName() {
        return curveSpeedName;
    }

    /**
     * A non-empty name updates the first type-1 (speed) tag, or adds one with priority 2 on the
     * top row. A null or empty name removes every type-1 tag. setSpeed writes the same tag, so
     * whichever of the two runs last sets the label.
     */
    public final void setCurveSpeedName(String curveSpeedName) {
        this.curveSpeedName = curveSpeedName;
        if (true ^ (curveSpeedName == null || curveSpeedName.length() == 0)) {
            Iterator<Effect> iterator = effects.iterator();
            Effect effect;
            do {
                if (!iterator.hasNext()) {
                    effect = null;
                    break;
                }
                effect = iterator.next();
            } while (!(effect.type == 1));
            if (effect == null) {
                effects.add(new Effect(2, 0, 1, loadEffectIcon(this, 1), curveSpeedName));
            } else {
                effect.label = curveSpeedName;
            }
        } else {
            CollectionsKt.removeAll(effects, new MatchIdPredicate(1));
        }
        invalidate();
    }

    public final boolean getDebug() {
        return debug;
    }

    public final void setDebug(boolean debug) {
        this.debug = debug;
    }

    public final boolean getEnableFocused() {
        return enableFocused;
    }

    public final void setEnableFocused(boolean enable) {
        if (enableFocused != enable) {
            enableFocused = enable;
            invalidate();
        }
    }

    public final boolean getEnableSimilarTimeUnit() {
        return enableSimilarTimeUnit;
    }

    public final void setEnableSimilarTimeUnit(boolean enable) {
        enableSimilarTimeUnit = enable;
    }

    public final String getFilterName() {
        return filterName;
    }

    /**
     * A non-empty name updates or adds the type-2 filter tag, with priority 12 on the bottom row.
     * A null or empty name removes it.
     */
    public final void setFilterName(String filterName) {
        this.filterName = filterName;

        if (!(filterName == null || filterName.length() == 0)) {
            Iterator<Effect> iterator = effects.iterator();
            Effect effect;
            do {
                if (!iterator.hasNext()) {
                    effect = null;
                    break;
                }
                effect = iterator.next();
            } while (!(effect.type == 2));
            if (effect == null) {
                effects.add(new Effect(12, 1, 2, loadEffectIcon(this, 2), filterName));
            } else {
                effect.label = filterName;
            }
        } else {
            CollectionsKt.removeAll(effects, new MatchIdPredicate(2));
        }
        invalidate();
    }

    /**
     * Throws while no frame source has been set.
     */
    public final FrameSource getFrameFetcher() {
        FrameSource frameSource = frameFetcher;
        if (frameSource != null) {
            return frameSource;
        }
        Intrinsics.throwUninitializedPropertyAccessException("frameFetcher");
        throw null;
    }

    public final void setFrameFetcher(FrameSource frameSource) {
        Intrinsics.checkParameterIsNotNull(frameSource, "<set-?>");
        frameFetcher = frameSource;
    }

    public final int getFrameSize() {
        return frameSize;
    }

    public final void setFrameSize(int size) {
        frameSize = size;
        invalidate();
    }

    public final int getOuterMargin() {
        return outerMargin;
    }

    /**
     * Sets the start margin to outerMargin minus overlapBefore, so the strip begins under the
     * previous clip by the overlap width. The margin is applied only when the layout params
     * support margins.
     */
    public final void setOuterMargin(int margin) {
        outerMargin = margin;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        if (marginLayoutParams != null) {
            marginLayoutParams.setMarginStart(getOuterMargin() - getOverlapBefore());
            setLayoutParams(marginLayoutParams);
        }
    }

    public final int getOverlapAfter() {
        return overlapAfter;
    }

    /**
     * Rebuilds the right triangle from the current rangeWidth and frameSize, so it must run after
     * rangeWidth is set, as setRangeWidth does.
     */
    public final void setOverlapAfter(int minus) {
        overlapAfter = minus;

        float right = rangeWidth;
        Path path = afterPath;
        path.reset();
        path.moveTo(right, 0f);
        path.lineTo(right - (float) getOverlapAfter(), getFrameSize());
        path.lineTo(right, getFrameSize());
        path.lineTo(right, 0f);
        invalidate();
    }

    public final int getOverlapBefore() {
        return overlapBefore;
    }

    /**
     * Updates the start margin first, so the overlap area is drawn under the neighbouring clip,
     * then rebuilds the left triangle.
     */
    public final void setOverlapBefore(int overlapBefore) {
        this.overlapBefore = overlapBefore;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        if (marginLayoutParams != null) {
            marginLayoutParams.setMarginStart(getOuterMargin() - getOverlapBefore());
            setLayoutParams(marginLayoutParams);
        }

        Path path = beforePath;
        path.reset();
        path.moveTo(0f, 0f);
        path.lineTo((float) getOverlapBefore(), 0f);
        path.lineTo(0f, getFrameSize());
        path.lineTo(0f, 0f);

        invalidate();
    }

    public final int getRangeWidth() {
        return rangeWidth;
    }

    /**
     * Slot count rounds up: 275 px with 50 px slots gives 6. Overlaps are recomputed because
     * afterPath is anchored at rangeWidth, and requestLayout applies the new width through
     * onMeasure.
     */
    public final void setRangeWidth(int width) {
        rangeWidth = width;
        frameCount = (int) ((float) Math.ceil(((float) rangeWidth) / ((float) frameSize)));
        Log.d("ItemFrameView", "updateFrameCount: " + frameCount);
        updateTransitionBefore();
        updateTransitionAfter();
        requestLayout();
    }

    public final float getScaleFactor() {
        return scaleFactor;
    }


    /**
     * Speed-adjusted units are updated first. The width then comes from the pixel distance between
     * the clip's timeline end and start at the new scale.
     */
    public final void setScaleFactor(float level) {
        scaleFactor = level;

        setActualScaleFactor(level / speed);
        setRangeWidth(WaveScale.INSTANCE.toPixel(getClip().timelineEnd, scaleFactor) - WaveScale.INSTANCE.toPixel(getClip().timelineStart, scaleFactor));
        Log.d("ItemFrameView", "onScaleChange: rangeWidth = " + rangeWidth + ", timeUnit=" + timeUnit + " , scaleFactor = " + level);
    }

    public final int getSelectedState() {
        return selectedState;
    }

    /**
     * Selected clips (state 2) get elevation 10 so they draw above their neighbours.
     */
    public final void setSelectedState(int state) {
        if (selectedState != state) {
            selectedState = state;
            setElevation(selectedState == 2 ? 10f : 0f);
            invalidate();
        }
    }

    public final boolean getShowBorder() {
        return showBorder;
    }

    public final void setShowBorder(boolean showBorder) {
        if (this.showBorder != showBorder) {
            this.showBorder = showBorder;
            invalidate();
        }
    }

    public final boolean getShowDuration() {
        return showDuration;
    }

    public final void setShowDuration(boolean showDuration) {
        if (this.showDuration != showDuration) {
            this.showDuration = showDuration;
            invalidate();
        }
    }

    public final boolean getShowSilenceIndicator() {
        return showSilenceIndicator;
    }

    public final void setShowSilenceIndicator(boolean show) {
        showSilenceIndicator = show;
        invalidate();
    }

    public final boolean getShowStrongBorder() {
        return showStrongBorder;
    }

    /**
     * Turning the strong border on also turns the plain border on; turning it off leaves
     * showBorder unchanged.
     */
    public final void setShowStrongBorder(boolean showStrongBorder) {
        if (this.showStrongBorder != showStrongBorder) {
            this.showStrongBorder = showStrongBorder;

            if (showStrongBorder) {
                setShowBorder(true);
            }

            invalidate();
        }
    }

    public final boolean getShowVideoEnd() {
        return showVideoEnd;
    }

    public final void setShowVideoEnd(boolean showVideoEnd) {
        if (this.showVideoEnd != showVideoEnd) {
            this.showVideoEnd = showVideoEnd;
            invalidate();
        }
    }

    /**
     * Silence is shown as an icon-only type-3 tag with priority 11 on the bottom row, removed when
     * sound returns. Nothing happens if the value is unchanged.
     */
    public final void setSilent(boolean silent) {
        if (this.silent != silent) {
            this.silent = silent;

            if (silent) {
                Iterator<Effect> iterator = effects.iterator();
                Effect effect;

                do {
                    if (!iterator.hasNext()) {
                        effect = null;
                        break;
                    }
                    effect = iterator.next();
                } while (!(effect.type == 3));
                if (effect == null) {
                    effects.add(new Effect(11, 1, 3, loadEffectIcon(this, 3), null));
                } else {
                    effect.label = null;
                }
            } else {
                CollectionsKt.removeAll(effects, new MatchIdPredicate(3));
            }

            invalidate();
        }
    }

    public final float getSpeed() {
        return speed;
    }

    /**
     * Non-positive speeds are ignored. The label uses one decimal in the default locale, so 1.5
     * becomes "1.5x". The speed tag stays while the speed differs from 1 or the curve flag is set,
     * and is removed otherwise. The time units and the duration text (clip duration / speed) are
     * then recomputed; rangeWidth is not.
     */
    public final void setSpeed(float speed) {
        if (speed > 0) {
            this.speed = speed;
            String speedName = String.format("%.1fx", Arrays.copyOf(new Object[]{speed}, 1));
            Intrinsics.checkExpressionValueIsNotNull(speedName, "java.lang.String.format(format, *args)");
            Iterator<Effect> iterator = effects.iterator();

            if (speed != 1 || curve) {
                Effect effect;
                do {
                    if (!iterator.hasNext()) {
                        effect = null;
                        break;
                    }
                    effect = iterator.next();
                } while (!(effect.type == 1));

                if (effect == null) {
                    effects.add(new Effect(2, 0, 1, loadEffectIcon(this, 1), speedName));
                } else {
                    effect.label = speedName;
                }
            } else {
                CollectionsKt.removeAll(effects, new MatchIdPredicate(1));
            }

            setActualScaleFactor(scaleFactor / speed);
            durationText = TimeFormatter.formatSeconds((int) (getClip().getDuration() / this.speed));

            Log.d("ItemFrameView", "onSpeedChange: rangeWidth = " + rangeWidth + ", timeUnit=" + timeUnit + " , scaleFactor = " + speed);
        }
    }

    public final int getSubtitleType() {
        return subtitleType;
    }

    public static void getSubtitleType$annotations() {
    }

    /**
     * Types 1 and 2 select one of two fixed labels, and any other nonzero type gets an empty
     * label. Any nonzero type updates or adds the type-0 tag with priority 1 on the top row; type
     * 0 removes it.
     */
    public final void setSubtitleType(int type) {
        subtitleType = type;
        String subtitleName = (subtitleType == 1
                ? "裁剪字幕"
                : (subtitleType != 2 ? "" : "模糊字幕"));
        if (!(subtitleType == 0)) {
            Iterator<Effect> iterator = effects.iterator();
            Effect effect;
            do {
                if (!iterator.hasNext()) {
                    effect = null;
                    break;
                }
                effect = iterator.next();
            } while (!(effect.type == 0));
            if (effect == null) {
                effects.add(new Effect(1, 0, 0, loadEffectIcon(this, 0), subtitleName));
            } else {
                effect.label = subtitleName;
            }
        } else {
            CollectionsKt.removeAll(effects, new MatchIdPredicate(0));
        }

        invalidate();
    }

    public final float getTagOffsetX() {
        return tagOffsetX;
    }

    /**
     * Redraws only when the offset actually changes.
     */
    public final void setTagOffsetX(float offsetX) {
        if ((tagOffsetX == offsetX ? 1 : 0) == 0) {
            tagOffsetX = offsetX;
            invalidate();
        }
    }

    public final float getTimeSize() {
        return timeSize;
    }

    public final void setTimeSize(float size) {
        timeSize = size;
    }

    public final float getTimeUnit() {
        return timeUnit;
    }

    public final void setTimeUnit(float unit) {
        timeUnit = unit;
    }

    public final EditorStruct.TransitionInfo getTransitionAfter() {
        return transitionAfter;
    }

    /**
     * Storing a transition immediately recomputes the matching overlap width and triangle.
     */
    public final void setTransitionAfter(EditorStruct.TransitionInfo transitionInfo) {
        transitionAfter = transitionInfo;
        updateTransitionAfter();
    }

    public final EditorStruct.TransitionInfo getTransitionBefore() {
        return transitionBefore;
    }

    public final void setTransitionBefore(EditorStruct.TransitionInfo transitionInfo) {
        transitionBefore = transitionInfo;
        updateTransitionBefore();
    }

    /* ------------- lifecycle ------------- */

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("ItemFrameView", "onAttachedToWindow: " + this);
        getFrameFetcher().addCallback(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before the superclass detaches.
        Log.d("ItemFrameView", "onDetachedFromWindow: " + this);
        getFrameFetcher().removeCallback(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {

        Intrinsics.checkParameterIsNotNull(canvas, "canvas");

        super.onDraw(canvas);

        int id = canvas.saveLayer(0f, 0f, (float) getWidth(), (float) getHeight(), null);

        if (isInViewport()) {

            // Both collections describe only the current frame, so they are cleared before the
            // slot loop.
            framePositions.clear();
            onScreenFrames.clear();

            float drawLength = getDrawLength();
            float frameX = getFirstFrameOffsetWithScroll();

            // Runs at least once and adds one slot per frameSize until frameX reaches drawLength.
            // The grid index adds startOffset's step count to the rounded-up count of steps to
            // this slot, including pixels scrolled off the left. The timestamp is rounded to the
            // nearest similar step, then lowered until it is no later than endOffset. For example,
            // step 500 and index 7 give 3500 ms; similar step 2000 rounds that to 4000, and
            // endOffset 3800 lowers it to 2000.
            do {
                int frameIndex = (int) (getClip().startOffset / accurateTimeUnit.stepMs + ((float) Math.ceil((frameX + (float) Math.max(scrollOffset - getLeft(), 0)) / frameSize)));
                int timeStamp = 0 + (frameIndex * accurateTimeUnit.stepMs);
                long similarTimestamp = (long) (float) Math.rint(timeStamp / (float) similarTimeUnit.stepMs) * (long) similarTimeUnit.stepMs;

                if (similarTimestamp > getClip().endOffset) {
                    do {
                        similarTimestamp -= (long) similarTimeUnit.stepMs;
                    } while (similarTimestamp > getClip().endOffset);
                }

                Log.d("ItemFrameView", this + " frameTimestampAtIndex:  " + frameIndex + " accurateTimestamp=" + timeStamp + " similarTimestamp=" + similarTimestamp + " " + getClip().endOffset);
                // Several slots can map to the same timestamp and then share one bitmap.
                framePositions.put(frameX, (int) similarTimestamp);
                frameX += frameSize;
            } while (!(frameX >= drawLength));

            onScreenFrames.addAll(framePositions.values());

            DurationLevel activeTimeUnit = getActiveTimeUnit();
            Log.d("ItemFrameView", "drawFrame: " + this + " rangeWidth=" + rangeWidth + " , clip=" + getClip());
            Log.d("ItemFrameView", "drawFrame: " + this + " " + framePositions.keySet() + "  " + framePositions.values());
            // Returns only the bitmaps available now. Missing slots are left empty and filled on a
            // later redraw triggered by onFrameReady.
            Map<Integer, Bitmap> frameGroup = getFrameFetcher().fetchFrames(CollectionsKt.toList(framePositions.values()), getClip(), activeTimeUnit, scaling);

            for (Map.Entry<Float, Integer> e : framePositions.entrySet()) {
                float ef = e.getKey();
                Integer value = e.getValue();
                Bitmap bitmap = frameGroup.get(value);

                if (bitmap == null)
                    continue;

                // Shifts slots by the hidden width, so they land in the visible part of the view
                // in view coordinates.
                float left = ef + Math.max(0f, scrollOffset - getX());
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Center-crops to a square: the crop is offset by half the size difference along
                // the longer side. A 160×90 frame has realSize 90 and offset 35, giving source x
                // 35..125.
                int offset = Math.abs((width - height) / 2);

                RectF dstRect = frameDstRect;
                dstRect.left = left;
                dstRect.top = 0f;
                dstRect.right = left + frameSize;
                dstRect.bottom = frameSize;

                int realSize = Math.min(width, height);
                if (width > height) {
                    Rect rect = frameSrcRect;
                    rect.left = offset;
                    rect.right = offset + realSize;
                    rect.top = 0;
                    rect.bottom = realSize;
                    canvas.drawBitmap(bitmap, rect, frameDstRect, paint);
                    if (debug) {
                        paint.setColor(Color.RED);
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawRect(frameDstRect, paint);
                    }
                    continue;
                }

                if (width < height) {
                    Rect rect = frameSrcRect;
                    rect.left = 0;
                    rect.right = realSize;
                    rect.top = offset;
                    rect.bottom = realSize + offset;
                    canvas.drawBitmap(bitmap, rect, frameDstRect, paint);
                    if (debug) {
                        paint.setColor(Color.RED);
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawRect(frameDstRect, paint);
                    }
                    continue;
                }

                Rect rect = frameSrcRect;
                rect.left = 0;
                rect.right = realSize;
                rect.top = 0;
                rect.bottom = realSize;
                canvas.drawBitmap(bitmap, rect, frameDstRect, paint);
                if (debug) {
                    paint.setColor(Color.RED);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(frameDstRect, paint);
                }
            }
        }

        // The duration label appears for a strongly bordered or selected clip, and whenever
        // showDuration is set.
        if (showStrongBorder || selectedState == 2) {
            drawDurationText(canvas);
        }

        if (showDuration) {
            drawDurationText(canvas);
        }

        drawEffects(canvas, tagOffsetX, 0f, 0);
        // The bottom tag row sits flush with the bottom of the slot height.
        float bottomY = frameSize - labelHeight;
        drawEffects(canvas, tagOffsetX, bottomY, 1);

        // End label: a background wide enough for the icon box, the text and padding, with the
        // icon inset by 1.5 paddings. The text baseline is centred with labelHeight/2 - (descent +
        // ascent)/2.
        if (showVideoEnd) {
            textPaint.setColor(labelBackgroundColor);
            float textWidth = textPaint.measureText("片尾");
            canvas.drawRect(0f, 0f, labelHeight + textWidth + iconPadding, labelHeight, textPaint);

            Drawable icon = endIcon;
            iconBounds.left = iconPadding + iconPadding / 2;
            iconBounds.right = iconBounds.left + iconSize;
            iconBounds.top = iconPadding;
            iconBounds.bottom = iconPadding + iconSize;
            icon.setBounds(iconBounds);
            icon.draw(canvas);

            textPaint.setColor(labelTextColor);
            canvas.drawText("片尾", labelHeight, labelHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        // draw border and dim effects
        if (enableFocused && (showStrongBorder || showBorder)) {
            // The border rectangle is inset by half the stroke, so a 2 px stroke spans 1..width-1
            // and stays inside the view.
            float borderWidth = showStrongBorder ? strongBorderWidth : ItemFrameView.borderWidth;

            borderPaint.setStrokeWidth(borderWidth);
            float halfBorderWidth = borderWidth / 2;
            borderRect.set(halfBorderWidth, halfBorderWidth, getWidth() - halfBorderWidth, getHeight() - halfBorderWidth);

            canvas.drawRect(borderRect, borderPaint);
        }

        // Selected: overlap triangles are dimmed with the overlay colour. Keyframe markers are
        // drawn only when KeyFrameManager has a current clip and an editor.
        if (selectedState == 2) {
            paint.setXfermode(srcOverXfermode);
            paint.setColor(overlayColor);

            if (KeyFrameManager.hasCurrentClip() && KeyFrameManager.museEditor != null) {
                IMuseEditor museEditor = KeyFrameManager.museEditor;
                Intrinsics.checkNotNull(museEditor);
                KeyFrameClipVO currentClip = KeyFrameManager.currentClipVO;
                InternalModel.InternalInfo internalInfo = museEditor.getClip(currentClip.order, KeyFrameManager.currentClipVO.position).originalVideoClip;

                WaveScale.INSTANCE.toPixel(KeyFrameManager.selectedOrder - internalInfo.timelineStart, scaleFactor);

                // The point found at the selected position is skipped in the loop and drawn last
                // with the "on" image, so it sits on top. Each marker's x is the pixel of its
                // position relative to the clip's timeline start, minus half the image width; its
                // y centres it below keyFrameTopMargin.
                KeyFramePointVO closePoint = KeyFrameManager.getKeyFramePointAt(KeyFrameManager.currentClipVO.order, KeyFrameManager.currentClipVO.position, KeyFrameManager.selectedOrder);

                for (KeyFramePointVO point : KeyFrameManager.currentClipVO.keyFramePoints) {
                    if (closePoint != null && closePoint.position == point.position) {
                        continue;
                    }
                    int centerX = WaveScale.INSTANCE.toPixel(point.position - internalInfo.timelineStart, scaleFactor) - keyFrameOffImage.getWidth() / 2;
                    int centerY = (int) ((getHeight() - keyFrameTopMargin - keyFrameOffImage.getHeight()) / 2 + keyFrameTopMargin);
                    Rect src = new Rect(0, 0, keyFrameOffImage.getWidth(), keyFrameOffImage.getHeight());
                    Rect dst = new Rect(centerX, centerY, centerX + keyFrameOffImage.getWidth(), centerY + keyFrameOffImage.getHeight());
                    canvas.drawBitmap(keyFrameOffImage, src, dst, null);
                }
                if (closePoint != null) {
                    int centerX = WaveScale.INSTANCE.toPixel(closePoint.position - internalInfo.timelineStart, scaleFactor) - keyFrameOnImage.getWidth() / 2;
                    int centerY = (int) ((getHeight() - keyFrameTopMargin - keyFrameOnImage.getHeight()) / 2 + keyFrameTopMargin);
                    Rect src = new Rect(0, 0, keyFrameOnImage.getWidth(), keyFrameOnImage.getHeight());
                    Rect dst = new Rect(centerX, centerY, centerX + keyFrameOnImage.getWidth(), centerY + keyFrameOnImage.getHeight());
                    canvas.drawBitmap(keyFrameOnImage, src, dst, null);
                }
            }

        } else {
            // Not selected: opaque white with DST_OUT erases the overlap triangles from the layer.
            paint.setXfermode(clearXfermode);
            paint.setColor(0xFFFFFFFF);
        }

        if (overlapBefore > 0) {
            canvas.drawPath(beforePath, paint);
        }
        if (overlapAfter > 0) {
            canvas.drawPath(afterPath, paint);
        }
        // Clears the transfer mode and colour so the next draw's bitmaps use a plain paint;
        // restoreToCount then composites the layer.
        paint.reset();
        canvas.restoreToCount(id);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs: the size is always rangeWidth × frameSize.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(rangeWidth, frameSize);
    }

    /**
     * Chooses the step passed to fetchFrames: the coarse step while similar time units are
     * enabled, the exact step otherwise.
     */
    private final DurationLevel getActiveTimeUnit() {
        return enableSimilarTimeUnit ? similarTimeUnit : accurateTimeUnit;
    }

    /**
     * Draws the duration text at the bottom-right. The background spans from text width + 32 left
     * of the right edge and text height + 32 above the bottom, to the corner. The text starts 16
     * px inside, at width - textWidth - 16, with its baseline 16 px above the bottom. textBounds
     * is reused, so the text width is read before it is overwritten.
     */
    public final void drawDurationText(Canvas canvas) {
        String text = durationText;
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        textPaint.setColor(labelBackgroundColor);
        float textWidth = (float) textBounds.width();

        textBounds.set(getMeasuredWidth() - textBounds.width() - 32, getMeasuredHeight() - textBounds.height() - 32, getMeasuredWidth(), getMeasuredHeight());

        canvas.drawRect(textBounds, textPaint);

        textPaint.setColor(labelTextColor);
        float left = (float) getMeasuredWidth() - textWidth;
        int padding = 16;

        canvas.drawText(text, left - padding, (float) (getMeasuredHeight() - padding), textPaint);
    }


    /* ------------- convenient methods ------------- */

    public static final Drawable loadEffectIcon(ItemFrameView view, int type) {
        Drawable drawable = null;
        switch (type) {
            case 0:
                drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.oncevideo_icon_zimu);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.edit_edit_variablespeed2);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.edit_icon_filter2);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.edit_volume_close2);
                break;
        }
        return drawable;
    }

    /**
     * Ascending priority order: lower values are drawn first, further left.
     */
    public static final int compareEffectPriority(Effect first, Effect second) {
        return Intrinsics.compare(first.priority, second.priority);
    }

    /**
     * Collects the effects for one row and sorts them by priority, then lays them out left to
     * right from the given x. A labelled tag is labelHeight + text width + padding wide; with
     * labelHeight 18, text 30 and padding 4 it is 52 px, and the next tag starts 52 px later. An
     * icon-only tag is a labelHeight square. Icon bounds are set before the background, and the
     * icon is drawn over it.
     */
    public final void drawEffects(Canvas canvas, float left, float top, int location) {
        float startX = left;
        ArrayList<Effect> destination = new ArrayList<>();

        for (Effect element : effects) {
            if (!(location == element.location)) continue;

            destination.add(element);
        }
        Collections.sort(destination, ItemFrameView::compareEffectPriority);

        for (Effect effect : destination) {
            Drawable icon = effect.icon;
            if (icon != null) {
                Rect rect = iconBounds;
                int iconLeft = (int) (iconPadding + startX);
                rect.left = iconLeft;
                int iconRight = iconLeft + iconSize;
                rect.right = iconRight;
                int iconTop = iconPadding + (int) top;
                rect.top = iconTop;
                int iconBottom = iconTop + iconSize;
                rect.bottom = iconBottom;
                icon.setBounds(rect);
            }

            textPaint.setColor(labelBackgroundColor);
            String label = effect.label;
            if (label != null) {
                float right = labelHeight + textPaint.measureText(label) + iconPadding + startX;
                float bottom = top + labelHeight;
                canvas.drawRect(startX, top, right, bottom, textPaint);
                Drawable icon1 = effect.icon;
                if (icon1 != null) {
                    icon1.draw(canvas);
                }
                textPaint.setColor(labelTextColor);
                canvas.drawText(label, labelHeight + startX, top + labelHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
                startX = right;
                continue;
            }
            float right = startX + labelHeight;
            float bottom = top + labelHeight;
            canvas.drawRect(startX, top, right, bottom, textPaint);
            Drawable icon1 = effect.icon;
            if (icon1 != null) {
                icon1.draw(canvas);
            }
            startX = right;
        }
    }

    /* ------------- listeners ------------- */

    @Override
    public void refresh() {
    }

    /**
     * The clip must be stored before anything else, because the later steps read it through
     * getClip. The width is set from the timeline span at the given scale; setScaleFactor then
     * recomputes the time units and sets the width again at that scale. The duration text is clip
     * duration divided by the current speed.
     */
    public final void bindClip(ClipRange clip, float scale) {
        Intrinsics.checkParameterIsNotNull(clip, "clip");
        Log.d("ItemFrameView", "setClipTimeRange: duration=" + clip.getDuration());
        setClip(clip);
        int endPixel = WaveScale.INSTANCE.toPixel(clip.timelineEnd, scale);
        int startPixel = WaveScale.INSTANCE.toPixel(clip.timelineStart, scale);
        setRangeWidth(endPixel - startPixel);
        setScaleFactor(scale);
        durationText = TimeFormatter.formatSeconds((int) (clip.getDuration() / speed));
    }

    @Override
    public void setScale(float scale) {
        scaling = scale > scaleFactor;
        setScaleFactor(scale);
    }

    @Override
    public void reset() {
        scaling = false;
        invalidate();
    }

    /**
     * Unregisters from the previous source. It also removes this view from the new source first,
     * so it is never registered twice. It registers at once only if already attached; otherwise
     * onAttachedToWindow registers it.
     */
    public final void setFrameFetcher(FrameFetcher source) {
        Intrinsics.checkParameterIsNotNull(source, "frameFetcher");
        if (frameFetcher != null) {
            frameFetcher.removeCallback(this);
        }
        source.removeCallback(this);
        setFrameFetcher((FrameSource) source);
        if (isAttachedToWindow()) {
            source.addCallback(this);
        }
    }

    @Override
    public void onFrameReady(int id, int index, Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        Log.d("ItemFrameView", "onFrameReady: " + id + " onScreenFrame is " + onScreenFrames);
        if (onScreenFrames.contains(id)) {
            Log.d("ItemFrameView", "onFrameReady: invalidate");
            invalidate();
        }
    }
}
