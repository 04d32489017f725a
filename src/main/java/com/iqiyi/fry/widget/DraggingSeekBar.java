/*
 * Seek bar that keeps its own min, max and progress and moves the progress by how far a finger
 * slides, rather than jumping to where it touched. It draws either its progress drawable or, while
 * highlighted, a separate dragging drawable plus the thumb. Touch events flow from onTouchEvent
 * into startDrag, dragTo and endDrag. Each progress change goes through setProgressInternal to
 * updateProgress, which either calls applyLevel directly or animates VISUAL_PROGRESS over 80 ms,
 * and applyLevel turns a 0..1 fraction into drawable levels and thumb bounds. The highlight stays
 * on during a drag and is cleared by hideHighlightRunnable 3000 ms after the finger lifts or after
 * setHighlightState(false).
 */
package com.iqiyi.fry.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsSeekBar;

import app.config3.StyleableRes;
import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class DraggingSeekBar extends AbsSeekBar {
    /**
     * Shared by every progress animation started in updateProgress.
     */
    public static final DecelerateInterpolator INTERPOLATOR = new DecelerateInterpolator();
    // Animatable fraction (0..1) of the drawn progress.
    public static final FloatProperty<DraggingSeekBar> VISUAL_PROGRESS =
            new FloatProperty("VisualProgress") {
                // Returns the last fraction applied, so an animation starts from what is currently
                // drawn.
                @Override
                public Object get(Object object) {
                    DraggingSeekBar seekBar = (DraggingSeekBar) object;
                    Intrinsics.checkNotNullParameter(seekBar, "object");
                    return seekBar.visualProgress;
                }

                // Each animation frame redraws the progress layer's levels and the thumb through
                // applyLevel.
                @Override
                public void setValue(Object object, float value) {
                    DraggingSeekBar seekBar = (DraggingSeekBar) object;
                    Intrinsics.checkNotNullParameter(seekBar, "bar");
                    applyVisualProgress(seekBar, android.R.id.progress, value);
                    seekBar.visualProgress = value;
                }
            };
    /**
     * Static bridge used by the property's setter.
     */
    public static final void applyVisualProgress(DraggingSeekBar thisA, int layerId, float fraction){
        thisA.applyLevel(layerId, fraction);
    }

    /**
     * Minimum horizontal travel, in pixels, before a move that arrives while not highlighted
     * starts a drag.
     */
    public final int touchSlop;
    /**
     * Kept as one instance so removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    public final Runnable hideHighlightRunnable = () -> hideHighlight(this);

    /**
     * True while the dragging drawable and thumb are drawn; it is set by startDrag or
     * setHighlightState(true) and cleared only by hideHighlight.
     */
    public boolean highlighted;
    /**
     * True between startDrag and endDrag; while it is set, updateProgress skips non-user,
     * non-animated changes so outside updates do not move the bar under the finger.
     */
    public boolean tracking;
    /**
     * Both are reset after every dragTo to the latest x and clamped fraction, so each move applies
     * only its own increment.
     */
    public float touchDownX;
    public float touchDownScale;
    public float visualProgress;
    /**
     * Each becomes true on the first setMax or setMin call; the other bound is clamped against it
     * only after that.
     */
    public boolean maxSet, minSet;
    public Drawable draggingDrawable;

    /**
     * Defaults used when the styled attributes omit a value.
     */
    public int max = 100;
    public int progress = 50;
    public int min = 0;

    /**
     * Height in pixels of the dragging drawable's band; a styled dimension overrides it and
     * layoutDraggingBounds caps it to the content height.
     */
    public int trackHeight = 4;

    public Listener onSeekBarChangeListener;

    public DraggingSeekBar(Context context) {
        this(context, null);
    }

    public DraggingSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DraggingSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public DraggingSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableRes.DraggingSeekBar, defStyleAttr, defStyleRes);
        if (Build.VERSION.SDK_INT >= 29) {
            saveAttributeDataForStyleable(context, StyleableRes.DraggingSeekBar, attributeSet, obtainStyledAttributes, defStyleAttr, defStyleRes);
        }
        // Clears maxSet so the min read next is stored without being clamped against whatever max
        // this field holds at this point.
        maxSet = false;
        // Order matters: min first, then a max clamped against it, then a progress that
        // setProgressInternal clamps into both.
        setMin(obtainStyledAttributes.getInt(2, min));
        setMax(obtainStyledAttributes.getInt(0, max));
        setProgress(obtainStyledAttributes.getInt(1, progress));
        trackHeight = obtainStyledAttributes.getDimensionPixelSize(4, trackHeight);
        // When a drawable is given, attaching it also lays out its bounds and sets its level from
        // the progress just read.
        setDraggingDrawable(obtainStyledAttributes.getDrawable(3));
        obtainStyledAttributes.recycle();
    }

    // Moves the progress by the horizontal distance since the last touch point, relative to the track width.
    public final void dragTo(MotionEvent motionEvent) {
        // Example: content width 300, touchDownScale 0.5, finger moved 30 px: deltaScale 0.1,
        // scale 0.6, and with min 0 and max 100 the new progress is 60; the int cast truncates any
        // fraction.
        float x = motionEvent.getX() - touchDownX;
        float deltaScale = x / ((float) ((getWidth() - getPaddingLeft()) - getPaddingRight()));
        int min2 = this.min;
        float range = (float) (max - min2);
        float rawScale = deltaScale + touchDownScale;
        float scale = rawScale;
        // Because the clamped value is what gets stored in touchDownScale, dragging past an end
        // and back reacts at once, with no dead zone.
        if (rawScale > 1.0f) {
            scale = 1.0f;
        } else if (scale < 0.0f) {
            scale = 0.0f;
        }
        int newProgress = (int) (range * scale + min);
        StringBuilder builder = new StringBuilder();
        builder.append("delta=");
        builder.append(x);
        builder.append(", event.x=");
        builder.append(motionEvent.getX());
        builder.append(", scale=");
        builder.append(scale);
        builder.append(", progress=");
        Helpers.logIntBuilder(builder, newProgress, "Test111");
        // Reported as coming from the user, so the level is applied even while tracking.
        setProgressInternal(newProgress, true, false);
        Drawable background = getBackground();
        if (background != null) {
            background.setHotspot(motionEvent.getX(), motionEvent.getY());
        }
        touchDownX = motionEvent.getX();
        touchDownScale = scale;
    }

    /**
     * Captures the starting fraction (for example, progress 30 in 0..120 gives 0.25) and cancels
     * any pending hide so the highlight lasts for the whole drag.
     */
    public final void startDrag(MotionEvent motionEvent) {
        touchDownX = motionEvent.getX();
        touchDownScale = ((float) (progress - min)) / ((float) (max - min));
        removeCallbacks(hideHighlightRunnable);
        highlighted = true;
        tracking = true;
        setPressed(true);
        if (getThumb() != null) {
            invalidate(getThumb().getBounds());
        }
        if (getParent() != null) {
            // Keeps scrolling parents from taking over the gesture once the drag starts.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        Listener listener = this.onSeekBarChangeListener;
        if (listener != null) {
            listener.onTrackingStarted(this);
        }
    }

    /**
     * Whether or not the gesture was cancelled, the highlight hide is posted for 3000 ms later and
     * the listener hears that tracking stopped.
     */
    public final void endDrag(MotionEvent motionEvent, boolean cancelled) {
        setPressed(false);
        // Only a normal lift, not a cancel, applies the last position.
        if (!cancelled) {
            dragTo(motionEvent);
        }
        tracking = false;
        getHandler().removeCallbacks(hideHighlightRunnable);
        getHandler().postDelayed(hideHighlightRunnable, 3000);
        Listener listener = this.onSeekBarChangeListener;
        if (listener != null) {
            listener.onTrackingStopped(this);
        }
    }

    @Override
    public int getMax() {
        return max;
    }

    @Override
    public int getMin(){
        return min;
    }

    public final Listener getOnSeekBarChangeListener() {
        return this.onSeekBarChangeListener;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    /**
     * Replaces the superclass drawing entirely: only one bar drawable is drawn, chosen by
     * highlighted, and the thumb appears only while highlighted. Both are drawn in content
     * coordinates, with the thumb shifted left by the thumb offset to match the bounds applyLevel
     * gives it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (highlighted) {
            drawable = draggingDrawable;
        } else {
            drawable = getProgressDrawable();
        }
        if (drawable != null) {
            int save = canvas.save();
            canvas.translate((float) getPaddingLeft(), (float) getPaddingTop());
            drawable.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (highlighted && getThumb() != null) {
            int save2 = canvas.save();
            canvas.translate((float) (getPaddingLeft() - getThumbOffset()), (float) getPaddingTop());
            getThumb().draw(canvas);
            canvas.restoreToCount(save2);
        }
    }

    /**
     * Keeps the dragging drawable's band centered after every resize.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDraggingBounds(w, h);
    }

    /**
     * Action codes are MotionEvent's down (0), up (1), move (2) and cancel (3). Down starts a drag
     * at once; a move drags while highlighted, or otherwise starts a drag once it passes touchSlop
     * from the last x; up and cancel end a highlighted drag. Returns true for every event while
     * enabled, so the rest of the gesture keeps arriving.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        if (!isEnabled()) {
            return false;
        }
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action == 3) {
                        if (highlighted) {
                            endDrag(motionEvent, true);
                        }
                        invalidate();
                    }
                } else if (highlighted) {
                    dragTo(motionEvent);
                } else if (Math.abs(motionEvent.getX() - touchDownX) > ((float) touchSlop)) {
                    startDrag(motionEvent);
                }
            } else {
                if (highlighted) {
                    endDrag(motionEvent, false);
                }
                invalidate();
            }
        } else {
            startDrag(motionEvent);
            invalidate();
        }
        return true;
    }

    /**
     * The old drawable's callback is cleared and its scheduled frames removed before the new one
     * gets this view as its callback, plus the layout direction and drawable state; its bounds and
     * level are then set from the current size and progress.
     */
    public final void setDraggingDrawable(Drawable drawable) {
        Drawable drawable2 = draggingDrawable;
        if (drawable2 != drawable) {
            if (draggingDrawable != null) {
                if (drawable2 != null) {
                    drawable2.setCallback(null);
                }
                unscheduleDrawable(draggingDrawable);
            }
            draggingDrawable = drawable;
            if (drawable != null) {
                drawable.setCallback(this);
                if (Build.VERSION.SDK_INT >= 23) {
                    drawable.setLayoutDirection(getLayoutDirection());
                }
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
            }
            postInvalidate();
            layoutDraggingBounds(getWidth(), getHeight());
            updateProgress(progress, false, false);
        }
    }

    /**
     * Showing is posted to the handler rather than applied at once, and hiding is delayed 3000 ms.
     * Before the view is attached the handler is null and neither happens; a disabled view ignores
     * the call.
     */
    public final void setHighlightState(boolean highlight) {
        if (!isEnabled()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("set highlight state ");
        sb.append(highlight);
        sb.append(" , cur state ");
        sb.append(highlighted);
        Log.d("MySeekBar", sb.toString());
        Handler handler = getHandler();
        if (highlight) {
            if (handler != null) {
                handler.removeCallbacks(hideHighlightRunnable);
            }
            if (handler != null) {
                handler.post(() -> {
                    DraggingSeekBar.this.highlighted = true;
                    DraggingSeekBar.this.invalidate();
                });
            }
        } else {
            if (handler != null) {
                handler.removeCallbacks(hideHighlightRunnable);
            }
            if (handler != null) {
                handler.postDelayed(hideHighlightRunnable, 3000);
            }
        }
    }

    /**
     * Example: min 0, max 100, progress 80, setMax(50): max becomes 50, progress drops to 50 and
     * the level is reapplied. Once min has been set, a value below min is raised to min; before
     * setMin has run, the value is stored without any check.
     */
    @Override
    public synchronized void setMax(int value) {
        int max2;
        if (minSet && value < min) {
            max2 = min;
        } else {
            max2 = value;
        }
        maxSet = true;
        if (!minSet || max2 == max) {
            max = max2;
        } else {
            max = max2;
            postInvalidate();
            if (progress > max) {
                progress = max2;
            }
            updateProgress(progress, false, false);
        }
    }

    /**
     * Mirror of setMax: with max 100 and progress 20, setMin(40) stores min 40, raises progress to
     * 40 and reapplies the level. Once max has been set, a value above max is lowered to max.
     */
    @Override
    public synchronized void setMin(int value) {
        int min2;
        if (maxSet && value > max) {
            min2 = max;
        } else {
            min2 = value;
        }
        minSet = true;
        if (!maxSet || min2 == min) {
            min = min2;
        } else {
            min = min2;
            postInvalidate();
            if (progress < min) {
                progress = min2;
            }
            updateProgress(progress, false, false);
        }
    }

    public final void setOnSeekBarChangeListener(Listener listener) {
        onSeekBarChangeListener = listener;
    }

    @Override
    public void setProgress(int value) {
        setProgress(value, false);
    }

    /**
     * Programmatic changes are reported with fromUser false.
     */
    @Override
    public synchronized void setProgress(int value, boolean animate) {
        setProgressInternal(value, false, animate);
    }

    // Stores the progress clamped to [min, max]; the listener receives the requested value.
    public final boolean setProgressInternal(int value, boolean fromUser, boolean animate) {
        int clamp;
        // Returns false and notifies nobody when the requested value equals the stored progress.
        if (value == progress) {
            return false;
        }
        if (value > max) {
            clamp = max;
        } else {
            clamp = Math.max(min, value);
        }
        progress = clamp;
        updateProgress(clamp, fromUser, animate);
        Listener listener = this.onSeekBarChangeListener;
        if (listener != null) {
            listener.onProgressChanged(this, value, fromUser);
        }
        return true;
    }

    /**
     * Example: min 0, max 200, value 50 gives fraction 0.25; an empty range, where max equals min,
     * gives 0.
     */
    public final synchronized void updateProgress(int value, boolean fromUser, boolean animate) {
        float fraction = 0.0f;
        if (max - min > 0) {
            fraction = ((float) (value - this.min)) / ((float) (max - min));
        }
        // Without animation, or below API 24, the level is applied directly, but only for user
        // changes or while no drag is being tracked.
        if (!animate || Build.VERSION.SDK_INT < 24) {
            if (fromUser || !tracking) {
                Log.d("TestMySeekbar", "from user!!!");
                applyLevel(android.R.id.progress, fraction);
            }
        } else {
            // Animates VISUAL_PROGRESS from the drawn fraction to the new one; auto-cancel stops
            // an earlier running animation of the same property, so rapid updates do not overlap.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, VISUAL_PROGRESS, fraction);
            ofFloat.setAutoCancel(true);
            ofFloat.setDuration(80);
            ofFloat.setInterpolator(INTERPOLATOR);
            ofFloat.start();
        }
    }

    // Sets the drawable levels for the given fraction and moves the thumb and hotspot to match.
    public final void applyLevel(int layerId, float fraction) {
        Drawable drawable;
        int paddingLeft;
        int paddingTop;
        // Stored first so VISUAL_PROGRESS reads back what is drawn.
        visualProgress = fraction;
        Drawable drawable2 = getProgressDrawable();
        if (drawable2 instanceof LayerDrawable) {
            drawable2 = ((LayerDrawable) drawable2).findDrawableByLayerId(layerId);
            if (drawable2 == null) {
                drawable2 = getProgressDrawable();
            }
        }
        if (drawable2 != null) {
            // Drawable levels run 0..10000, so fraction 0.25 sets level 2500 on the matching layer
            // of each drawable, or on the whole drawable when it has no such layer.
            drawable2.setLevel((int) (10000 * fraction));
        }
        Drawable drawable3 = draggingDrawable;
        if (drawable3 instanceof LayerDrawable) {
            drawable = ((LayerDrawable) drawable3).findDrawableByLayerId(layerId);
            if (drawable == null) {
                drawable = draggingDrawable;
            }
        } else {
            drawable = drawable3;
        }
        if (drawable != null) {
            drawable.setLevel((int) (10000 * fraction));
        }
        Drawable thumb = getThumb();
        if (thumb != null) {
            int width = (getWidth() - getPaddingLeft()) - getPaddingRight();
            int intrinsicWidth = thumb.getIntrinsicWidth();
            thumb.getIntrinsicHeight();
            // Travel for the thumb's left edge is content width minus thumb width plus twice the
            // offset. Example: width 300, thumb 20, offset 10 gives 300, so fraction 0.5 places
            // the thumb at 150..170 with its vertical bounds unchanged.
            int thumbOffset = (width - intrinsicWidth) + ((int) (((float) 2) * ((float) getThumbOffset())));
            Rect rect = thumb.getBounds();
            Intrinsics.checkNotNullExpressionValue(rect, "thumb.bounds");
            int top = rect.top;
            int bottom = rect.bottom;
            int left = (int) (((((float) thumbOffset) * fraction) + 0.5f) / ((float) 1));
            int right = left + intrinsicWidth;
            Drawable background = getBackground();
            if (background != null) {
                paddingLeft = getPaddingLeft() - getThumbOffset();
                paddingTop = getPaddingTop();
                // Hotspot bounds are moved into view coordinates with the same shift onDraw uses
                // for the thumb.
                background.setHotspotBounds(paddingLeft + left, paddingTop + top, right + paddingLeft, paddingTop + bottom);
            }
            thumb.setBounds(left, top, right, bottom);
        }
        invalidate();
    }

    // Centers the dragging drawable vertically, at most trackHeight tall.
    public final void layoutDraggingBounds(int width, int height) {
        int intrinsicHeight;
        // Example: height 40 with 8 px of top and bottom padding gives a content height of 24;
        // with trackHeight 4 and no thumb taller than that, the band spans 10..14.
        int contentHeight = (height - getPaddingTop()) - getPaddingBottom();
        int barHeight = Math.min(trackHeight, contentHeight);
        if (getThumb() == null) {
            intrinsicHeight = 0;
        } else {
            intrinsicHeight = getThumb().getIntrinsicHeight();
        }
        // When the thumb is taller than the band, the top comes from Helpers.diffDivideOffset2
        // instead.
        int barTop = (intrinsicHeight <= barHeight) ? (contentHeight - barHeight) / 2 : Helpers.diffDivideOffset2(intrinsicHeight, barHeight, 2, (contentHeight - intrinsicHeight) / 2);
        if (draggingDrawable != null) {
            int contentWidth = (width - getPaddingRight()) - getPaddingLeft();
            Drawable drawable = draggingDrawable;
            if (drawable != null) {
                drawable.setBounds(0, barTop, contentWidth, barTop + barHeight);
            }
        }
    }

    /**
     * Target of hideHighlightRunnable; the redraw switches back to the progress drawable and drops
     * the thumb.
     */
    public static final void hideHighlight(DraggingSeekBar draggingSeekBar) {
        Intrinsics.checkNotNullParameter(draggingSeekBar, "this$0");
        draggingSeekBar.highlighted = false;
        draggingSeekBar.invalidate();
    }

    /**
     * onProgressChanged carries the requested value, which may lie outside min..max.
     */
    public interface Listener {
        void onProgressChanged(DraggingSeekBar draggingSeekBar, int progress, boolean fromUser);

        void onTrackingStarted(DraggingSeekBar draggingSeekBar);

        void onTrackingStopped(DraggingSeekBar draggingSeekBar);
    }
}
