/*
 * A seek bar that draws its progress as text above the thumb while it is touched or when set to
 * always show, and always draws optional left and right labels along its bottom. The constructor
 * reads styled attributes, builds one text paint and widens the horizontal padding by textPadding.
 * onMeasure stores the track width inside that padding in realWidth, which onDraw and drawLabels
 * use to place text. Touch events turn the touching flag on and post hideRunnable to turn it off,
 * each change followed by a redraw.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.config3.StyleableRes;

import app.android.ActivityUtilsKt;

import kotlin.jvm.functions.Function1;

public class NumberedSeekBar extends AppCompatSeekBar {

    /**
     * Default for textPadding when the attribute is absent, converted from dp to pixels once per
     * instance.
     */
    public final float defaultPadding = ActivityUtilsKt.dpToPx(10f);
    /**
     * Track width between left and right padding, set in onMeasure; it stays zero until the first
     * measure.
     */
    public float realWidth;
    /**
     * The progress text and the labels share this paint, so every draw sets the color it needs
     * before drawing.
     */
    public TextPaint numberPaint;
    public float textSize = ActivityUtilsKt.dpToSp(12f);
    public int textColor = Color.WHITE;
    public int textPadding;
    /**
     * Y of the progress text's top edge; onDraw adds the paint's ascent to it to get the baseline.
     */
    public float baselineOffset;
    /**
     * Gap between the view's bottom edge and the labels' descent line.
     */
    public float bottomMargin;
    public String leftText;
    public String rightText;
    public int labelColor;
    /**
     * Format passed the progress as a String argument; empty means the plain number is shown.
     */
    public String progressFormat = "";
    @Nullable
    public Function1<? super Integer, String> calcProgressTextDelegate;

    /**
     * The progress text is drawn while this is true; touch down sets it and hideRunnable clears
     * it, and it is never cleared when autoHide is off.
     */
    public boolean touching;
    public boolean autoHide = true;
    /**
     * Posted 3000 ms after the finger lifts; it clears touching and redraws so the number
     * disappears.
     */
    public Runnable hideRunnable = () -> {
        touching = false;
        invalidate();
    };
    /**
     * Shows the number whether or not the bar is touched.
     */
    public boolean numberAlwaysShow;

    private void setNumberAlwaysShow(boolean alwaysShow) {
        numberAlwaysShow = alwaysShow;
        invalidate();
    }

    public NumberedSeekBar(Context context) {
        this(context, null);
    }

    public NumberedSeekBar(Context context, AttributeSet attrs) {
        // the seek bar style, as AppCompatSeekBar's own constructor gives it: its track and thumb
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public NumberedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before reading attributes so it serves as the default when the attribute is absent.
        labelColor = Color.parseColor("#59FFFFFF");
        // Each read passes the field's current value as the default, so absent attributes keep the
        // initial values.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.NumberedSeekBar, defStyleAttr, 0);
        try {
            textColor = a.getColor(8, textColor);
            textSize = a.getDimension(9, textSize);
            autoHide = a.getBoolean(5, autoHide);
            // The cast drops any fractional pixels.
            textPadding = (int) a.getDimension(3,
                    defaultPadding);
            baselineOffset = a.getDimension(7, baselineOffset);

            String left = a.getString(2);
            leftText = left != null ? left : leftText;

            String right = a.getString(10);
            rightText = right != null ? right : rightText;

            labelColor = a.getColor(0, labelColor);
            bottomMargin = a.getDimension(1, bottomMargin);

            String format = a.getString(6);
            progressFormat = format != null ? format : progressFormat;

            // Goes through the setter, which also requests a redraw.
            setNumberAlwaysShow(a.getBoolean(4, false));

            bottomMargin = a.getDimension(1, bottomMargin);
            // With autoHide off, onTouchEvent never changes touching, so setting it here keeps the
            // number shown for good.
            if (!autoHide) {
                touching = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint = textPaint;

        // Adds textPadding on both sides on top of the existing padding, leaving room for text
        // centered at the track ends.
        setPadding(textPadding + getPaddingLeft(), getPaddingTop(),
                textPadding + getPaddingRight(), getPaddingBottom());
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public final Function1<Integer, String> getCalcProgressTextDelegate() {
        return (Function1<Integer, String>) calcProgressTextDelegate;
    }

    public final void setCalcProgressTextDelegate(@Nullable Function1<? super Integer, String> function1) {
        calcProgressTextDelegate = function1;
    }

    /**
     * The delegate wins, then an empty format yields the plain number, otherwise the format is
     * applied. For example, a format "%s%%" with progress 40 gives "40%". A format that throws,
     * such as "%d" given a String, falls back to the plain number.
     */
    public String getProgressText() {
        String ret;
        if (calcProgressTextDelegate != null) {
            ret = calcProgressTextDelegate.invoke(getProgress());
        } else if (TextUtils.isEmpty(progressFormat)) {
            ret = String.valueOf(getProgress());
        } else {
            try {
                ret = String.format(progressFormat, String.valueOf(getProgress()));
            } catch (Throwable e) {
                ret = String.valueOf(getProgress());
            }
        }
        return ret;
    }

    public final float getRealWidth() {
        return realWidth;
    }

    public final void setRealWidth(float realWidth) {
        this.realWidth = realWidth;
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding, including the added textPadding, is excluded so that progress maps onto the
        // track width alone.
        realWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (numberAlwaysShow || touching) {
            numberPaint.setColor(textColor);
            // Example: progress 30 of max 100, realWidth 400 and paddingLeft 20 give x = 140,
            // where the centered text is drawn.
            int x = (int) (getProgress() * realWidth / getMax()) + getPaddingLeft();
            // Adding the ascent's size puts the top of the tallest glyph at baselineOffset.
            canvas.drawText(getProgressText(), x, baselineOffset + Math.abs(numberPaint.ascent
                    ()), numberPaint);
        }
        // Labels are drawn on every frame, whether or not the number is showing.
        drawLabels(canvas);
    }

    public final void drawLabels(@NonNull Canvas canvas) {
        numberPaint.setColor(labelColor);
        // The baseline is placed so the descent ends bottomMargin above the bottom edge.
        float baseY = getMeasuredHeight() - Math.abs(numberPaint.descent()) - bottomMargin;
        if (leftText != null) {
            String label = leftText;
            // The paint centers text, so shifting by half the width puts the left label's left
            // edge at the track start; the right label is mirrored so its right edge meets the
            // track end.
            float x = getPaddingLeft() + numberPaint.measureText(label) / 2;
            canvas.drawText(label, x, baseY, numberPaint);
        }
        if (rightText != null) {
            String label = rightText;
            float x = getPaddingLeft() + getRealWidth()
                    - numberPaint.measureText(label) / 2;
            canvas.drawText(label, x, baseY, numberPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // On API 22 and below, center the thumb vertically by padding.
        if (Build.VERSION.SDK_INT <= 22) {
            if (h > 0) {
                int drawableHeight = getThumb().getIntrinsicHeight();
                // Example: height 60 and a thumb 20 high give 20 pixels of top and bottom padding.
                // This runs before super so the superclass sees the new padding.
                int top = (int) ((h - drawableHeight) / 2.0f);
                setPadding(getPaddingLeft(), top, getPaddingRight(), top);
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (autoHide) {
                    touching = true;
                    // Cancels a hide pending from an earlier touch, so the number does not vanish
                    // in the middle of a new drag.
                    removeCallbacks(hideRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoHide) {
                    // A touch down within the next 3000 ms cancels this hide.
                    postDelayed(hideRunnable, 3000);
                }
                break;
        }
        // Always handed to the superclass, so seeking and its listeners behave as in a plain seek
        // bar.
        return super.onTouchEvent(event);
    }
}
