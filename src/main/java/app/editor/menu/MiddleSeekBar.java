/*
 * A horizontal seek bar whose track is split at leftWeight, so each side of a middle value gets
 * its own linear scale. A normalized thumb position from 0 to leftWeight maps to
 * minValue..middleValue, and from leftWeight to 1 it maps to middleValue..maxValue. Touch events
 * update normalizedThumbValue, onDraw reads it, and the listener receives the mapped value
 * truncated to decimalPlaces. The progress fill is drawn from the middle value to the thumb, on
 * whichever side the thumb is.
 */
package app.editor.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.iqiyi.jiandan.R;

import app.config3.StyleableRes;
import app.android.ActivityUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MiddleSeekBar extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This default is replaced when the styled attributes supply a thumb drawable.
     */
    public Drawable thumbDrawable = getResources().getDrawable(R.drawable.bg_seek_bar_thumb, null);
    public Drawable thumbPressedDrawable;
    public RectF barRect = new RectF();

    public float maxValue = 100f;
    public float minValue;
    public float middleValue = 50f;
    public int decimalPlaces = 1;
    public float leftWeight = 0.5f; // 取值 0~1，相当于左边占多少比例，默认0.5

    public int progressColor = Color.parseColor("#20D392");
    public int backgroundColor = Color.parseColor("#40FFFFFF");
    public float barHeight = ActivityUtilsKt.dpToPx(2);
    public float thumbWidth;
    public float thumbHalfWidth;
    public float thumbHalfHeight;
    public float padding;

    public OnSeekBarChangeListener seekBarChangeListener;
    public float normalizedThumbValue;

    public boolean dragging;
    public boolean thumbPressed;

    public float touchDownX;
    public int touchSlop;

    public float touchPadding;

    public Function0<Unit> disableDrag;

    public MiddleSeekBar(Context context) {
        this(context, null);
    }

    public MiddleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiddleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setFocusableInTouchMode(true);

        touchPadding = ActivityUtilsKt.dpToPx(20);

        // The range, middle, decimals and weight are read before setProgress, because setProgress
        // checks the range and maps through valueToNormalized.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.MiddleSeekBar, defStyleAttr, 0);
        try {
            Drawable thumb = a.getDrawable(6);
            thumbDrawable = thumb == null ? thumbDrawable : thumb;
            thumbPressedDrawable = a.getDrawable(7);
            if (thumbPressedDrawable == null) {
                thumbPressedDrawable = thumbDrawable;
            }

            minValue = a.getFloat(5, minValue);
            maxValue = a.getFloat(3, maxValue);
            middleValue = a.getFloat(4, middleValue);
            decimalPlaces = a.getInteger(0, decimalPlaces);
            leftWeight = a.getFloat(2, leftWeight);

            progressColor = a.getColor(10, progressColor);
            backgroundColor = a.getColor(8, backgroundColor);
            barHeight = a.getDimension(9, barHeight);

            // The starting progress defaults to middleValue, and a value outside min..max is
            // ignored, which leaves the thumb at 0.
            setProgress(a.getFloat(1, middleValue));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }

        // Sizes are taken after the attributes so that a custom thumb's intrinsic size is used,
        // and padding is half the thumb width so the thumb stays inside the view at both ends.
        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbHalfWidth = thumbWidth / 2f;
        thumbHalfHeight = thumbDrawable.getIntrinsicHeight() / 2f;
        padding = thumbHalfWidth;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void setNormalizedValue(float value) {
        // Only the lower bound is clamped here, and setValueFromTouch handles the upper bound.
        normalizedThumbValue = Math.max(0, value);
        invalidate();
    }

    public final void setValueFromTouch(MotionEvent event) {
        float mX = event.getX();
        float width = getWidth();
        // With width 300, padding 10 and x 155, the value is 145 / 280 ≈ 0.518. A view no wider
        // than both paddings yields 0, which avoids dividing by zero or by a negative width.
        setNormalizedValue(width <= padding * 2 ? 0 : Math.min(1, Math.max(0, (mX - padding) / (width - padding * 2))));
    }

    public final float normalizedToPixel(float normalizedThumbValue) {
        // 0 maps to padding and 1 maps to width minus padding, which are the two ends of the drawn
        // track.
        return padding + (getWidth() - 2 * padding) * normalizedThumbValue;
    }

    public float normalizedToValue(float normalized) {
        // With min 0, middle 10, max 100 and leftWeight 0.5, normalized 0.25 gives 0 + 10 × 0.25 /
        // 0.5 = 5, and 0.75 gives 10 + 90 × 0.25 / 0.5 = 55.
        float result = normalized < leftWeight
                ? minValue + (middleValue - minValue) * normalized / leftWeight
                : middleValue + (maxValue - middleValue) * (normalized - leftWeight) / (1 - leftWeight);
        double p = Math.pow(10, decimalPlaces);
        Log.d("MiddleSeekBar", "normalizedToValue, normalized=" + normalized + ", result=" + result);
        // This truncates toward zero rather than rounding: 3.789 with one decimal becomes 37.89,
        // then 37, then 3.7.
        return (float) ((int) (result * p)) / (float) p;
    }

    /**
     * This is the inverse piecewise mapping, clamped to 0 and 1 outside the range: with min 0,
     * middle 10, max 100 and weight 0.5, the value 55 gives 0.5 + 0.5 × 45 / 90 = 0.75. It applies
     * no truncation, so a round trip can lose digits.
     */
    public float valueToNormalized(float value) {
        float result;
        if (value <= minValue) {
            result = 0f;
        } else if (value <= middleValue) {
            result = leftWeight * (value - minValue) / (middleValue - minValue);
        } else if (value < maxValue) {
            result = leftWeight + (1 - leftWeight) * (value - middleValue) / (maxValue - middleValue);
        } else {
            result = 1f;
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The full track is drawn first, barHeight tall and vertically centred, and the progress
        // segment is then drawn over it in the reused rect.
        barRect.left = padding;
        barRect.top = (getHeight() - barHeight) * 0.5f;
        barRect.right = getWidth() - padding;
        barRect.bottom = (getHeight() + barHeight) * 0.5f;

        paint.setColor(backgroundColor);
        canvas.drawRect(barRect, paint);

        // The fill runs between the middle value's pixel and the thumb's pixel, with left and
        // right swapped as needed so the rect is never inverted.
        if (normalizedToPixel(valueToNormalized(middleValue)) < normalizedToPixel(normalizedThumbValue)) {
            Log.d("MiddleSeekBar", "thumb: right");
            barRect.left = normalizedToPixel(valueToNormalized(middleValue));
            barRect.right = normalizedToPixel(normalizedThumbValue);
        } else {
            Log.d("MiddleSeekBar", "thumb: left");
            barRect.right = normalizedToPixel(valueToNormalized(middleValue));
            barRect.left = normalizedToPixel(normalizedThumbValue);
        }

        paint.setColor(progressColor);
        canvas.drawRect(barRect, paint);

        float tX = normalizedToPixel(normalizedThumbValue);

        Drawable drawable;
        if (thumbPressed) {
            drawable = thumbPressedDrawable;
        } else {
            drawable = thumbDrawable;
        }

        // The bounds use the normal thumb's intrinsic size even when the pressed drawable is
        // shown.
        drawable.setBounds(
                (int) (tX - thumbHalfWidth),
                (int) ((getHeight() * 0.5f) - thumbHalfHeight),
                (int) (tX + thumbHalfWidth),
                (int) ((getHeight() * 0.5f) + thumbHalfHeight)
        );
        drawable.draw(canvas);
        Log.d("MiddleSeekBar", "thumb: " + normalizedToValue(normalizedThumbValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar runs disableDrag and declines the event.
        if (!isEnabled()) {
            if (disableDrag != null)
                disableDrag.invoke();
            return false;
        }

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                touchDownX = event.getX();
                float thumbX = normalizedToPixel(normalizedThumbValue);

                // A touch counts as on the thumb when its x is within half the thumb width plus
                // touchPadding (20dp) of the thumb centre.
                if (Math.abs(touchDownX - thumbX) <= thumbHalfWidth + touchPadding) {
                    thumbPressed = true;
                } else {
                    thumbPressed = false;
                }

                if (!thumbPressed) {
                    return super.onTouchEvent(event);
                }

                // A press on the thumb starts the drag at once and moves the thumb to the finger.
                // The parent is asked not to intercept, so a scrolling container does not take
                // over the gesture.
                setPressed(true);

                invalidate();
                startDragging();

                setValueFromTouch(event);

                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // The listener is told the current value on every move while the thumb is pressed,
                // whether or not the touch slop has been passed yet.
                if (thumbPressed) {
                    if (dragging) {
                        setValueFromTouch(event);
                    } else {
                        // Start dragging once the touch has moved beyond the touch slop
                        final float x = event.getX();
                        if (Math.abs(x - touchDownX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            startDragging();

                            setValueFromTouch(event);
                            if (getParent() != null) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }

                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onProgressChanged(this, normalizedToValue(normalizedThumbValue));
                    }
                }

                break;

            // If no drag is in progress, a start, set and stop are sent together, so the listener
            // still receives a complete start and stop pair.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    setValueFromTouch(event);
                    stopDragging();
                    setPressed(false);
                } else {
                    startDragging();
                    setValueFromTouch(event);
                    stopDragging();
                }

                thumbPressed = false;
                invalidate();

                // Each up reports the final value, even when the position did not change.
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(this, normalizedToValue(normalizedThumbValue));
                }

                break;

            // A cancel ends the drag without sending a value, so the thumb stays where the last
            // move left it.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDragging();
                    setPressed(false);
                }

                thumbPressed = false;
                invalidate();
                break;
        }
        return true;
    }

    public final float getProgress() {
        return normalizedToValue(normalizedThumbValue);
    }

    public final void setProgress(float progress) {
        // The bounds are inclusive, and an out-of-range value is dropped silently without
        // notifying the listener.
        if (progress <= maxValue && minValue <= progress) {
            normalizedThumbValue = valueToNormalized(progress);
            invalidate();
        }
    }

    public final void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
    }

    public final void startDragging() {
        dragging = true;

        if (seekBarChangeListener != null) {
            seekBarChangeListener.onStartTrackingTouch(this);
        }
    }

    public final void stopDragging() {
        dragging = false;

        if (seekBarChangeListener != null) {
            seekBarChangeListener.onStopTrackingTouch(this);
        }
    }

    public final Function0<Unit> getDisableDrag() {
        return disableDrag;
    }

    public final void setDisableDrag(Function0<Unit> disableDrag) {
        this.disableDrag = disableDrag;
    }

    public final float getPadding() {
        return padding;
    }

    /**
     * This takes a float, so it does not override View.setPadding. It also does not redraw, and
     * the new padding affects the mapping only from the next draw or touch.
     */
    public final void setPadding(float padding) {
        this.padding = padding;
    }

    public final void setMinValue(float minValue) {
        // This form also resets leftWeight to 0.5.
        setMinValue(minValue, 0.5f);
    }

    public final void setMinValue(float minValue, float leftWeight) {
        // normalizedThumbValue is not remapped, so after a range change the same thumb position
        // shows a different value.
        this.minValue = minValue;
        this.leftWeight = leftWeight;
        invalidate();
    }

    public final float getLeftWeight() {
        return leftWeight;
    }

    public final void setLeftWeight(float leftWeight) {
        this.leftWeight = leftWeight;
    }

    public final float getNormalizedThumbValue() {
        return normalizedThumbValue;
    }

    public final void setNormalizedThumbValue(float normalizedThumbValue) {
        // Unlike setNormalizedValue, this neither clamps nor redraws.
        this.normalizedThumbValue = normalizedThumbValue;
    }

    /**
     * Each value passed to onProgressChanged has already been mapped by normalizedToValue and
     * truncated to decimalPlaces.
     */
    public interface OnSeekBarChangeListener {

        void onProgressChanged(MiddleSeekBar bar, float value);

        void onStartTrackingTouch(MiddleSeekBar bar);

        void onStopTrackingTouch(MiddleSeekBar bar);
    }
}
