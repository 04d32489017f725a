/*
 * Draws a horizontal range bar with two draggable thumbs and reports the chosen range. The left
 * value counts from the track's start and the right value from its end, both on a 0..maxProgress
 * scale. The setters and setMaxProgress store clamped values and invalidate. onDraw paints the
 * track and both thumbs, and each draw also places the touch rectangles that onTouchEvent
 * hit-tests on the next press. Moves turn pixel deltas into progress and keep left plus right
 * within maxProgress. Release or cancel sends both values to OnProgressChangedListener and later
 * hides the time labels.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.muses.resource.MusesResources;

import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import app.android.ActivityUtilsKt;

public final class JDTransitionRangeSeekBar extends View {
    /**
     * Called only on release or cancel, with both progress values; while null, no notification is
     * sent.
     */
    public OnProgressChangedListener progressListener;
    /**
     * Set by a move of that thumb and cleared by clearDragging 1.5 s after release; while set and
     * that thumb is current, its time label is drawn.
     */
    public boolean leftDragging;
    public boolean rightDragging;
    /**
     * A hidden thumb is not drawn and gets an empty touch rect, so a press cannot select it and
     * moves are ignored.
     */
    public boolean leftVisible;
    public boolean rightVisible;
    public int trackColor = Color.parseColor("#29FFFFFF");
    public int leftBarColor = Color.parseColor("#20D392");
    public int rightBarColor = Color.parseColor("#FF7D55");
    public float barThickness = ActivityUtilsKt.dpToPx(1.5f);
    /**
     * Horizontal insets of the track from each view edge; the track width used to map progress to
     * x is measured width minus both.
     */
    public float startOffset = ActivityUtilsKt.dpToPx(27.5f);
    public float endOffset = ActivityUtilsKt.dpToPx(27.5f);
    public float bottomOffset = ActivityUtilsKt.dpToPx(9.0f);
    /**
     * Counts from the track start, while rightProgress counts back from the track end; dragging
     * keeps their sum at or below maxProgress.
     */
    public int leftProgress;
    public int rightProgress;
    /**
     * Shared by the track, thumbs and fills; Paint(1) is ANTI_ALIAS_FLAG, and color and style are
     * set again before each use.
     */
    public final Paint paint = new Paint(1);
    /**
     * The time label's baseline is the text descent plus this offset, measured from the view's
     * top.
     */
    public float textOffset = ActivityUtilsKt.dpToPx(12.5f);
    public final TextPaint textPaint = new TextPaint(1);
    /**
     * Thumb size is fixed here; drawing only moves the rect with offsetTo.
     */
    public Rect leftThumbRect = new Rect(0, 0, ActivityUtilsKt.dipToPx(5), ActivityUtilsKt.dipToPx(20));
    /**
     * Rebuilt on every draw, so presses are hit-tested against the position last drawn, not the
     * current progress.
     */
    public Rect leftTouchRect = new Rect(0, 0, 0, 0);
    public Rect rightThumbRect = new Rect(0, 0, ActivityUtilsKt.dipToPx(5), ActivityUtilsKt.dipToPx(20));
    public Rect rightTouchRect = new Rect(0, 0, 0, 0);
    /**
     * Last x seen; each move rewrites it so deltas are incremental.
     */
    public float touchX;
    public float touchY;
    /**
     * Scratch rect for the overlap test, reused so touch handling allocates nothing.
     */
    public Rect tempRect = new Rect(-1, -1, -1, -1);

    /**
     * Thumb that moves apply to and that is drawn on top; only a press changes it.
     */
    public Thumb currentThumb = Thumb.LEFT;
    /**
     * Saved on release and reused when a press lands where both touch rects overlap.
     */
    public Thumb lastTouchedThumb = Thumb.LEFT;
    /**
     * The time labels divide progress by 1000 whatever this maximum is.
     */
    public int maxProgress = 1000;

    {
        // -1 is the ARGB int for opaque white.
        this.textPaint.setColor(-1);
        this.textPaint.setTextSize(ActivityUtilsKt.dpToSp(12.0f));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public JDTransitionRangeSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public JDTransitionRangeSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public JDTransitionRangeSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public JDTransitionRangeSeekBar(Context context) {
        super(context);
    }

    public final int getLeftProgress() {
        return this.leftProgress;
    }

    public final int getMaxProgress() {
        return this.maxProgress;
    }

    public final OnProgressChangedListener getOnProgressChangedListener() {
        return this.progressListener;
    }

    public final int getRightProgress() {
        return this.rightProgress;
    }

    /**
     * Places the left thumb centered on its progress x, fills the track from its start to the
     * thumb, and sets the thumb's touch area.
     */
    public final void drawLeftThumb(Canvas canvas) {
        if (!this.leftVisible) {
            this.leftTouchRect.setEmpty();
            return;
        }
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(this.leftBarColor);
        float measuredWidth = ((float) getMeasuredWidth()) - this.startOffset;
        float endOffset = this.endOffset;
        float trackWidth = measuredWidth - endOffset;
        // With a 300 px track and maxProgress 1000, leftProgress 250 gives thumbX = startOffset +
        // 75.
        float thumbX = ((float) this.leftProgress) / this.maxProgress * trackWidth + this.startOffset;
        float measuredHeight = ((((float) getMeasuredHeight()) - this.bottomOffset) - (this.barThickness / ((float) 2))) - (this.leftThumbRect.height() / 2);
        this.leftThumbRect.offsetTo(((int) thumbX) - (this.leftThumbRect.width() / 2), (int) measuredHeight);
        canvas.drawRect(this.leftThumbRect, this.paint);
        float measuredHeight2 = (((float) getMeasuredHeight()) - this.bottomOffset) - this.barThickness;
        // The filled segment runs from the track start to the thumb's right edge, one barThickness
        // tall, in leftBarColor.
        canvas.drawRect(this.startOffset, measuredHeight2 - this.barThickness, (float) this.leftThumbRect.right, measuredHeight2, this.paint);
        expandRect(this.leftTouchRect, this.leftThumbRect);
        if (this.currentThumb == Thumb.LEFT && this.leftDragging) {
            // For example, a progress of 1500 shows as "1.5s".
            String format = String.format("%.1fs", Float.valueOf(((float) this.leftProgress) / 1000));
            canvas.drawText(format, thumbX, this.textPaint.descent() + this.textOffset, this.textPaint);
        }
    }

    /**
     * Mirrors drawLeftThumb, but the fill runs from the thumb to the track end.
     */
    public final void drawRightThumb(Canvas canvas) {
        if (!this.rightVisible) {
            this.rightTouchRect.setEmpty();
            return;
        }
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(this.rightBarColor);
        float measuredWidth = ((float) getMeasuredWidth()) - this.startOffset;
        float endOffset = this.endOffset;
        // The right progress is measured from the end of the track.
        float thumbX = this.startOffset + (measuredWidth - endOffset) - ((float) this.rightProgress) / this.maxProgress * (measuredWidth - endOffset);
        float measuredHeight = ((((float) getMeasuredHeight()) - this.bottomOffset) - (this.barThickness / ((float) 2))) - (this.leftThumbRect.height() / 2);
        // With a 300 px track and maxProgress 1000, rightProgress 250 gives thumbX = startOffset +
        // 225.
        this.rightThumbRect.offsetTo(((int) thumbX) - (this.rightThumbRect.width() / 2), (int) measuredHeight);
        canvas.drawRect(this.rightThumbRect, this.paint);
        float measuredHeight2 = (((float) getMeasuredHeight()) - this.bottomOffset) - this.barThickness;
        // The filled segment runs from the thumb's left edge to the track end at startOffset plus
        // the track width.
        canvas.drawRect((float) this.rightThumbRect.left, measuredHeight2 - this.barThickness, (measuredWidth - endOffset) + this.startOffset, measuredHeight2, this.paint);
        expandRect(this.rightTouchRect, this.rightThumbRect);
        if (this.currentThumb == Thumb.RIGHT && this.rightDragging) {
            String format = String.format("%.1fs", Float.valueOf(((float) this.rightProgress) / 1000));
            canvas.drawText(format, thumbX, this.textPaint.descent() + this.textOffset, this.textPaint);
        }
    }

    /**
     * Overwrites the first rect with the second grown by dipToPx(10) on every side, which makes
     * the thin thumb easier to hit.
     */
    public final void expandRect(Rect rect, Rect rect2) {
        rect.set(rect2.left - ActivityUtilsKt.dipToPx(10), rect2.top - ActivityUtilsKt.dipToPx(10), rect2.right + ActivityUtilsKt.dipToPx(10), rect2.bottom + ActivityUtilsKt.dipToPx(10));
    }

    /**
     * When bit value 2 is set in the mask, the progress argument is replaced by 0 before
     * delegating; the other two helpers work the same way.
     */
    public static void setLeftProgress$default(JDTransitionRangeSeekBar jDTransitionRangeSeekBar, MusesTransition musesTransition, int i, int i2) {
        if ((i2 & 2) != 0) {
            i = 0;
        }
        jDTransitionRangeSeekBar.setLeftProgress(musesTransition, i);
    }

    public static void setRightProgress$default(JDTransitionRangeSeekBar jDTransitionRangeSeekBar, MusesTransition musesTransition, int i, int i2) {
        if ((i2 & 2) != 0) {
            i = 0;
        }
        jDTransitionRangeSeekBar.setRightProgress(musesTransition, i);
    }

    public static void resetToLeft$default(JDTransitionRangeSeekBar jDTransitionRangeSeekBar, MusesTransition musesTransition, int i, int i2) {
        if ((i2 & 2) != 0) {
            i = 0;
        }
        jDTransitionRangeSeekBar.resetToLeft(musesTransition, i);
    }

    /**
     * Shows only the left thumb (when isNoneTransition returns false) and hides the right one,
     * leaving rightProgress untouched.
     */
    public final void resetToLeft(MusesTransition musesTransition, int progress) {

        boolean visible = false;

        if (progress >= 0) {
            if (!MusesResources.isNoneTransition(musesTransition)) {
                visible = true;
            }
            this.leftVisible = visible;
            this.rightVisible = false;
            // Values above maxProgress are capped, so with max 1000 a request of 1400 stores 1000.
            this.leftProgress = Math.min(Math.max(0, this.maxProgress), progress);
            invalidate();
            return;
        }
        // Zero is accepted; only negative values reach this throw.
        throw new IllegalArgumentException("leftProgress must be positive");
    }

    /**
     * Unlike resetToLeft, the right thumb's visibility is left as it is; the value is capped at
     * maxProgress but not checked against rightProgress.
     */
    public final void setLeftProgress(MusesTransition musesTransition, int progress) {
        boolean visible = false;
        if (progress >= 0) {
            if (!MusesResources.isNoneTransition(musesTransition)) {
                visible = true;
            }

            this.leftVisible = visible;


            this.leftProgress = Math.min(Math.max(0, this.maxProgress), progress);
            invalidate();
            return;
        }
        throw new IllegalArgumentException("leftProgress must be positive");

    }

    /**
     * A positive maximum is required. Both values are rescaled only when their sum exceeds the new
     * maximum. For example, with old max 1000, left 600, right 300 and a new max of 500, the
     * result is left 300 and right min(200, 150) = 150.
     */
    public final void setMaxProgress(int newMax) {
        int oldMax = this.maxProgress;
        if (newMax > 0) {
            this.maxProgress = newMax;
            int left = this.leftProgress;
            int right = this.rightProgress;
            if (left + right > newMax) {
                float oldMaxF = (float) oldMax;
                int newLeft = (int) (((float) left) * newMax / oldMaxF);
                this.leftProgress = newLeft;
                // The min keeps left plus right at or below newMax after the truncating casts.
                this.rightProgress = Math.min(newMax - newLeft, (int) (((float) right) * newMax / oldMaxF));
            }
            invalidate();
            return;
        }
        throw new IllegalArgumentException("maxProgress must be greater than 0");
    }

    public final void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.progressListener = onProgressChangedListener;
    }

    /**
     * Sets only the right thumb's visibility and value, capped at maxProgress like the left
     * setter.
     */
    public final void setRightProgress(MusesTransition musesTransition, int progress) {
        boolean visible = false;
        if (progress >= 0) {
            if (!MusesResources.isNoneTransition(musesTransition)) {
                visible = true;
            }
            this.rightVisible = visible;


            this.rightProgress = Math.min(Math.max(0, this.maxProgress), progress);
            invalidate();
            return;
        }
        throw new IllegalArgumentException("rightProgress must be positive");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(this.trackColor);
        // Both thumbs are drawn after this with the same paint, so they use this stroke width as
        // well.
        this.paint.setStrokeWidth(this.barThickness);
        float startX = this.startOffset;
        float measuredWidth = ((float) getMeasuredWidth()) - this.endOffset;
        float measuredHeight = (((float) getMeasuredHeight()) - this.bottomOffset) - this.barThickness;
        // The track runs from startOffset to width minus endOffset, its bottom barThickness above
        // bottomOffset.
        canvas.drawRect(startX, measuredHeight - this.barThickness, measuredWidth, measuredHeight, this.paint);
        // The active thumb is drawn last so it stays on top.
        switch (this.currentThumb) {
            case LEFT:
                drawRightThumb(canvas);
                drawLeftThumb(canvas);
                break;
            case RIGHT:
                drawLeftThumb(canvas);
                drawRightThumb(canvas);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // ACTION_DOWN picks the thumb that later moves will drive.
        if (actionMasked == 0) {
            this.touchX = motionEvent.getX();
            this.touchY = motionEvent.getY();
            // Rect.intersect changes the rect it is called on, so the left area is copied into
            // tempRect first.
            this.tempRect.set(this.leftTouchRect);
            // Where both touch areas overlap, the thumb that was dragged last is kept.
            if (!this.tempRect.intersect(this.rightTouchRect) || !this.tempRect.contains((int) this.touchX, (int) this.touchY)) {
                // If neither area holds the point, currentThumb keeps its previous value.
                if (this.leftTouchRect.contains((int) this.touchX, (int) this.touchY)) {
                    this.currentThumb = Thumb.LEFT;
                } else if (this.rightTouchRect.contains((int) this.touchX, (int) this.touchY)) {
                    this.currentThumb = Thumb.RIGHT;
                }
                return true;
            }
            this.currentThumb = this.lastTouchedThumb;
            return true;
        } else if (actionMasked == 1 || actionMasked == 3) {
            this.lastTouchedThumb = this.currentThumb;
            OnProgressChangedListener onProgressChangedListener = this.progressListener;
            if (onProgressChangedListener != null) {
                onProgressChangedListener.onRangeChanged(this.leftProgress, this.rightProgress);
            }
            invalidate();
            // Clearing is delayed by 1500 ms so the time label stays visible briefly after
            // release.
            postDelayed(() -> clearDragging(this), 1500);
            return true;
        } else if (actionMasked != 2) {
            return true;
        } else {
            float x = motionEvent.getX();
            float deltaX = x - this.touchX;
            this.touchX = motionEvent.getX();
            // Pixel deltas are scaled by the track width, the same width used when drawing.
            float measuredWidth = (((float) getMeasuredWidth()) - this.startOffset) - this.endOffset;
            switch (this.currentThumb) {
                case LEFT: {
                    if (!this.leftVisible) {
                        break;
                    }
                    // The cast truncates toward zero. With a 300 px track and max 1000, a 3 px
                    // move adds 10, and moves under 0.3 px add nothing.
                    int newLeft = this.leftProgress + ((int) (deltaX / measuredWidth * this.maxProgress));
                    this.leftProgress = newLeft;
                    // The upper bound keeps the thumbs from crossing: with max 1000 and
                    // rightProgress 400, leftProgress stops at 600.
                    this.leftProgress = Math.max(0, Math.min(newLeft, this.maxProgress - this.rightProgress));
                    this.leftDragging = true;
                    break;
                }
                case RIGHT: {
                    if (!this.rightVisible) {
                        break;
                    }
                    // The right value counts from the end, so moving right lowers it.
                    int newRight = this.rightProgress - ((int) (deltaX / measuredWidth * this.maxProgress));
                    this.rightProgress = newRight;
                    this.rightProgress = Math.max(0, Math.min(newRight, this.maxProgress - this.leftProgress));
                    this.rightDragging = true;
                    break;
                }
                default:
                    break;
            }
            invalidate();
            return true;
        }
    }

    /**
     * Hides both time labels after the release delay.
     */
    public static final void clearDragging(JDTransitionRangeSeekBar jDTransitionRangeSeekBar) {
        jDTransitionRangeSeekBar.leftDragging = false;
        jDTransitionRangeSeekBar.rightDragging = false;
        jDTransitionRangeSeekBar.invalidate();
    }

    /**
     * Receives both values, each on the 0..maxProgress scale, when a drag ends.
     */
    public interface OnProgressChangedListener {
        void onRangeChanged(int leftProgress, int rightProgress);
    }

    /**
     * Names the thumb that a press selects and that is drawn on top.
     */
    public enum Thumb {
        LEFT,
        RIGHT;

        Thumb() {
        }
    }
}
