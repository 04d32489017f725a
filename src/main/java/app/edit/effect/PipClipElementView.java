/*
 * Draws a video clip on the timeline as a strip of square thumbnail tiles and redraws when frames
 * arrive. setEffectData and onDetachedFromWindow move this view's frame callback between the
 * FrameFetcher of each clip in the current group, and onFrameReady invalidates only when the ready
 * frame's x lies in the visible window. drawEffectItem measures the visible part of the clip and
 * derives a step from zoom and clip speed. It lays out tiles, snaps their timestamps to a coarser
 * step, fetches bitmaps and draws each one center-cropped and clipped to the clip. Other cases
 * fall back to the base label.
 */
package app.edit.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.iqiyi.fry.edit.speed.CurveSpeed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.edit.frame.ClipRange;
import app.edit.frame.DurationLevel;
import media.frames.FrameFetcher;
import media.frames.FrameSource.FrameCallback;
import ui.slider.WaveScale;
import app.helpers.Helpers;
import app.android.ActivityUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class PipClipElementView extends EffectTimelineView implements FrameCallback {
    /**
     * Fine unit whose stepMs is recomputed from the zoom on every draw.
     */
    public DurationLevel accurateTimeUnit;
    public boolean debug;
    public RectF dstRect;
    public boolean enableSimilarTimeUnit;
    public Paint paint3;
    public Rect srcRect;
    public float timeSize;
    public final int viewWidth = ActivityUtilsKt.getScreenWidth();
    public final float baseUnit = 500.0f;
    /**
     * Maps each tile's x offset, measured from the visible start of the clip, to the timestamp
     * fetched for it; it is rebuilt on each draw in left-to-right order.
     */
    public LinkedHashMap<Float, Integer> frameTimestamps = new LinkedHashMap<>();
    public DurationLevel similarTimeUnit = DurationLevel.MEDIUM;
    public HashSet<Integer> uniqueTimestamps = new HashSet<>();
    /**
     * Tile side in pixels; integer division, so a sampleWidth of 101 gives 50.
     */
    public final int frameWidth = WaveScale.sampleWidth / 2;

    public PipClipElementView(Context context) {
        super(context);
        this.accurateTimeUnit = new DurationLevel(new IntRange(0, 0), (int) this.baseUnit);
        this.enableSimilarTimeUnit = true;
        // Starts as 1000 / sampleWidth; drawEffectItem later sets it to clip duration per pixel.
        this.timeSize = 1000.0f / WaveScale.sampleWidth;
        // Both rectangles are reused and reset for every tile drawn.
        this.srcRect = new Rect(0, 0, this.frameWidth, this.frameWidth);
        this.dstRect = new RectF(0.0f, 0.0f, this.frameWidth, this.frameWidth);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint3 = new Paint(1);
    }

    public final DurationLevel getAccurateTimeUnit() {
        return this.accurateTimeUnit;
    }

    public final void setAccurateTimeUnit(DurationLevel durationLevel) {
        Intrinsics.checkParameterIsNotNull(durationLevel, "<set-?>");
        this.accurateTimeUnit = durationLevel;
    }

    public final boolean getEnableSimilarTimeUnit() {
        return this.enableSimilarTimeUnit;
    }

    public final void setEnableSimilarTimeUnit(boolean enableSimilarTimeUnit) {
        this.enableSimilarTimeUnit = enableSimilarTimeUnit;
    }

    private final DurationLevel getTimeUnit() {
        // Unit handed to fetchFrames: the coarser similar unit unless that is switched off.
        return this.enableSimilarTimeUnit ? this.similarTimeUnit : this.accurateTimeUnit;
    }

    public final float getTimeSize() {
        return this.timeSize;
    }

    public final void setTimeSize(float timeSize) {
        this.timeSize = timeSize;
    }

    public final boolean getDebug() {
        return this.debug;
    }

    public final void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void setEffectData(EffectElement effectElement) {
        Intrinsics.checkParameterIsNotNull(effectElement, "effectElement");
        MultiEffectItem multiEffectItem = null;
        EffectGroup<EffectElement> multiEffect = getMultiEffectItem();
        MultiEffectItem effectGroup = (Object) multiEffect instanceof MultiEffectItem ? (MultiEffectItem) (Object) multiEffect : null;
        // Callbacks are removed from the previous group's fetchers before super replaces the data;
        // otherwise those fetchers would keep invalidating this view for clips it no longer shows.
        if (!(effectGroup == null || effectGroup.clips == null)) {
            Iterator<VideoClip> it = effectGroup.clips.iterator();
            while (it.hasNext()) {
                FrameFetcher frameFetcher = ((VideoClip) it.next()).clipTransform;
                if (frameFetcher != null) {
                    frameFetcher.removeCallback(this);
                }
            }
        }
        super.setEffectData(effectElement);
        if (effectElement instanceof MultiEffectItem) {
            multiEffectItem = (MultiEffectItem) effectElement;
        }
        // Each clip of the new group that has a fetcher gets this view registered, so onFrameReady
        // fires for its frames.
        if (!(multiEffectItem == null || multiEffectItem.clips == null)) {
            Iterator<VideoClip> it = multiEffectItem.clips.iterator();
            while (it.hasNext()) {
                FrameFetcher frameFetcher = ((VideoClip) it.next()).clipTransform;
                if (frameFetcher != null) {
                    frameFetcher.addCallback(this);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EffectGroup<EffectElement> multiEffect = getMultiEffectItem();
        MultiEffectItem effectGroup = (Object) multiEffect instanceof MultiEffectItem ? (MultiEffectItem) (Object) multiEffect : null;
        // A detached view drops its registrations so the fetchers stop calling it.
        if (!(effectGroup == null || effectGroup.clips == null)) {
            Iterator<VideoClip> it = effectGroup.clips.iterator();
            while (it.hasNext()) {
                FrameFetcher frameFetcher = ((VideoClip) it.next()).clipTransform;
                if (frameFetcher != null) {
                    frameFetcher.removeCallback(this);
                }
            }
        }
    }

    /**
     * True when [left, right] overlaps the window [scrollX, scrollX + viewWidth], edges included.
     * With scrollX 100 and viewWidth 1080, left = 1180 is in range and left = 1181 is not.
     */
    public final boolean isInRange(float left, float right) {
        return !(left - ((float) getParentScrollX()) > ((float) this.viewWidth)) && !(right - ((float) getParentScrollX()) < 0.0f);
    }

    @Override
    public void onFrameReady(int progress, int i2, Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        // The frame's progress is turned into a timeline x and checked against [scrollX, scrollX +
        // viewWidth], edges included; a frame that is off screen causes no redraw.
        int progressToX = (int) progressToX(progress);
        int parentScrollX = getParentScrollX();
        if (progressToX <= getParentScrollX() + this.viewWidth && parentScrollX <= progressToX) {
            invalidate();
        }
    }

    @Override
    public void drawEffectItem(Canvas canvas, EffectElement effectElement, float left, float right) {
        int handled;
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        Intrinsics.checkParameterIsNotNull(effectElement, "effect");
        // Only video clips that overlap the window get tiles; everything else drops to the label
        // at the end.
        if ((effectElement instanceof VideoClip) && isInRange(left, right)) {
            VideoClip videoClip = (VideoClip) effectElement;
            this.frameTimestamps.clear();
            this.uniqueTimestamps.clear();
            float visibleWidth;
            if (isInRange(left, right)) {
                int leftPx = (int) left;
                int rightPx = (int) right;
                int clipWidth = rightPx - leftPx;
                // Width of the part of the clip that lies inside the visible window
                int startX = leftPx - getParentScrollX();
                boolean startVisible = startX >= 0 && startX <= this.viewWidth;
                int endX = rightPx - getParentScrollX();
                boolean endVisible = endX >= 0 && endX <= this.viewWidth;
                if (startVisible && endVisible) {
                    visibleWidth = clipWidth;
                } else if (!startVisible && !endVisible) {
                    // Neither edge is visible while the clip still overlaps, so the clip covers
                    // the whole window.
                    visibleWidth = this.viewWidth;
                } else if (!endVisible) {
                    // Only the start is visible: with scrollX 100 and viewWidth 1080, a clip from
                    // 500 to 2000 gives 1180 - 500 = 680.
                    visibleWidth = (getParentScrollX() + this.viewWidth) - leftPx;
                } else if (startVisible) {
                    visibleWidth = 0.0f;
                } else {
                    // Only the end is visible: the width runs from the window's left edge to the
                    // clip end, e.g. scrollX 100 and right 700 give 600.
                    visibleWidth = rightPx - getParentScrollX();
                }
            } else {
                visibleWidth = 0.0f;
            }
            // A faster clip lowers the factor, so each fine step covers more source time.
            float scaleFactor = getScaleFactor() / videoClip.speed;
            DurationLevel durationLevel = this.accurateTimeUnit;
            float unit = this.baseUnit;
            // stepMs = 500 / scaleFactor; with getScaleFactor 2 and speed 1 that is 250.
            durationLevel.stepMs = (int) (unit / scaleFactor);
            // similarTimeUnit is picked by levelFor from the same step and is used to snap
            // timestamps, so nearby tiles can share frames.
            this.similarTimeUnit = DurationLevel.companion.levelFor(unit / scaleFactor);
            ClipRange clipRange = videoClip.clipParams;
            if (clipRange != null) {
                clipRange.setDurationLevel(this.similarTimeUnit);
                // Source duration per pixel of clip width, e.g. a duration of 10000 over 500 px
                // gives 20.
                setTimeSize(((float) clipRange.getDuration()) / (right - left));
            }
            float minHiddenPx = 0.0f;
            int innerStart = videoClip.innerStart;
            float gridOffset;
            float startShift;
            // tileX aligns the first tile with the step grid of the source. With innerStart 1200,
            // stepMs 500, frameWidth 50 and scaleFactor 1: gridOffset = 2 * 50 = 100 (integer
            // division), startShift = 120, so tileX = -20.
            if (innerStart >= 0) {
                gridOffset = (innerStart / this.accurateTimeUnit.stepMs) * this.frameWidth;
                startShift = innerStart / this.baseUnit * this.frameWidth * scaleFactor;
            } else {
                // For a negative innerStart both terms are folded into gridOffset and startShift
                // is a full tile, which moves the first tile one frameWidth further left.
                gridOffset = ((innerStart / this.accurateTimeUnit.stepMs) * this.frameWidth) - (((innerStart / this.baseUnit) * this.frameWidth) * scaleFactor);
                startShift = this.frameWidth;
            }
            float tileX = gridOffset - startShift;
            // When the clip begins left of the window, the hidden part modulo frameWidth is added
            // so the tiles keep their spacing from the clip edge: with left 40, scrollX 100 and
            // frameWidth 50, (40 - 100) % 50 = -10 moves tileX 10 px left.
            if (left <= getParentScrollX()) {
                tileX += (left - getParentScrollX()) % this.frameWidth;
            }
            do {
                // Pixels of the clip hidden left of the window, never negative.
                int parentScrollX = getParentScrollX() - ((int) left);
                if (parentScrollX < 0) {
                    parentScrollX = 0;
                }
                // Tile index in fine steps from the source start: innerStart / stepMs plus the
                // tiles passed so far, rounded up.
                int frameIndex = (int) (((float) (videoClip.innerStart / this.accurateTimeUnit.stepMs)) + ((float) Math.ceil((tileX + ((float) parentScrollX)) / this.frameWidth)));
                int ceil = this.accurateTimeUnit.stepMs * frameIndex;
                // Snaps to the nearest multiple of the similar step, with ties going to even: with
                // fine step 500, index 3 and a similar step of 1000, 1500 / 1000 = 1.5 rounds to
                // 2, giving 2000.
                long rint = ((long) (float) Math.rint(((float) ceil) / this.similarTimeUnit.stepMs)) * this.similarTimeUnit.stepMs;
                // Timestamps past innerEnd are stepped back by whole similar steps; with innerEnd
                // 1800, 2000 becomes 1000.
                if (rint > videoClip.innerEnd) {
                    do {
                        rint -= this.similarTimeUnit.stepMs;
                    } while (rint > videoClip.innerEnd);
                }
                Helpers.logIntBuilder(new StringBuilder().append(this).append(" frameTimestampAtIndex:  ").append(frameIndex).append(" accurateTimestamp=").append(ceil).append(" similarTimestamp=").append(rint).append(' '), videoClip.innerEnd, "PipClipElementView");
                this.frameTimestamps.put(Float.valueOf(tileX), Integer.valueOf((int) rint));
                tileX += this.frameWidth;
            } while (!(tileX >= visibleWidth));
            this.uniqueTimestamps.addAll(this.frameTimestamps.values());
            DurationLevel timeUnit = getTimeUnit();
            ClipRange clipRange2 = videoClip.clipParams;
            FrameFetcher frameFetcher = videoClip.clipTransform;
            Log.d("PipClipElementView", "drawFrame: " + this + ' ' + this.frameTimestamps.keySet() + "  " + this.frameTimestamps.values());
            if (clipRange2 != null && frameFetcher != null) {
                // Duplicate timestamps are passed as they are. The result is keyed by timestamp,
                // so tiles with equal values share one bitmap, and a tile whose bitmap is missing
                // is left empty.
                Map<Integer, Bitmap> fetchFrames = frameFetcher.fetchFrames(kotlin.collections.CollectionsKt.toList(this.frameTimestamps.values()), clipRange2, timeUnit, true);
                for (Map.Entry<Float, Integer> entry : this.frameTimestamps.entrySet()) {
                    float floatValue = entry.getKey().floatValue();
                    Bitmap bitmap = fetchFrames.get(entry.getValue());
                    if (bitmap != null) {
                        // Screen x of the tile: clip left, plus its offset, plus the width hidden
                        // left of the window.
                        float max = left + floatValue + Math.max(minHiddenPx, getParentScrollX() - left);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int abs = Math.abs((width - height) / 2);
                        // The destination is clipped to the clip's own bounds [left, right].
                        this.dstRect.left = Math.max(left, max);
                        this.dstRect.top = getElementDeltaY();
                        this.dstRect.right = Math.min(right, this.frameWidth + max);
                        this.dstRect.bottom = getElementDeltaY() + this.frameWidth;
                        // Center crop to a square of the shorter side: a 1280 x 720 bitmap gives
                        // abs 280, rows 0..720 and columns 280..1000.
                        int min = Math.min(width, height);
                        if (width > height) {
                            Rect rect = this.srcRect;
                            rect.left = abs;
                            rect.right = abs + min;
                            rect.top = 0;
                            rect.bottom = min;
                        } else if (width < height) {
                            Rect rect2 = this.srcRect;
                            rect2.left = 0;
                            rect2.right = min;
                            rect2.top = abs;
                            rect2.bottom = abs + min;
                        } else {
                            Rect rect3 = this.srcRect;
                            rect3.left = 0;
                            rect3.right = min;
                            rect3.top = 0;
                            rect3.bottom = min;
                        }
                        // A tile that overhangs the clip's left edge loses the same fraction of
                        // its source: 10 px over on a 50 px tile with min 720 trims 144 source
                        // pixels.
                        if (left > max) {
                            this.srcRect.left += (int) (((left - max) / this.frameWidth) * min);
                        }
                        float tileRight = this.frameWidth + max;
                        // The right overhang is trimmed the same way, so the image is not squeezed
                        // into the narrower destination.
                        if (right < tileRight) {
                            this.srcRect.right -= (int) (((tileRight - right) / this.frameWidth) * min);
                        }
                        canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint3);
                    }
                    minHiddenPx = 0.0f;
                }
            }
            CurveSpeed curveSpeed = videoClip.curveSpeed;
            if (curveSpeed != null) {
                String name = curveSpeed.name;
                if (name != null) {
                    float textX = getElementDeltaX() + left;
                    // breakTextIndex gives how many characters fit between textX and right; with 0
                    // nothing is drawn, but the label is still skipped.
                    int a = breakTextIndex(textX, right, name);
                    if (a > 0) {
                        String substring = name.substring(0, a);
                        Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                        // Putting the baseline at half height minus (descent + ascent) / 2 centers
                        // the text vertically.
                        canvas.drawText(substring, textX, (canvas.getHeight() / 2) - ((getMTextPaint().descent() + getMTextPaint().ascent()) / 2), getMTextPaint());
                    }
                    handled = 1;
                } else {
                    handled = 0;
                }
            } else {
                handled = 0;
            }
        } else {
            handled = 0;
        }
        // Reached for non-video elements, clips outside the window, and clips without a curve
        // speed or its name.
        if (handled == 0) {
            drawEffectLabel(left, right, effectElement, canvas, getElementDeltaX());
        }
    }
}
