/*
 * Extends MiddleSeekBar to draw the progress number above the thumb while it is touched and for 3
 * s after release, plus optional left, middle and right labels near the bottom. The constructor
 * reads colors, sizes, labels, a suffix and an integer flag from styled attributes and widens the
 * horizontal padding. onMeasure keeps realWidth, the width between the paddings, which onDraw uses
 * to place the number and the labels.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.config3.StyleableRes;
import app.editor.menu.MiddleSeekBar;

import app.android.ActivityUtilsKt;

public final class NumberedMiddleSeekBar extends MiddleSeekBar {
    /**
     * Fallback for extraPadding when the attribute is absent.
     */
    public final float defaultExtraPadding;
    public float textSize;
    public int textColor;
    public int extraPadding;
    /**
     * Added to the number's ascent to set its baseline, pushing the number down from the top.
     */
    public float valueOffset;
    public String middleLabel;
    public String leftLabel;
    public String rightLabel;
    public int labelColor;
    public float labelBottomMargin;
    public boolean showAsInteger;
    public String suffix;
    public TextPaint numberPaint;
    public boolean touchActive;
    /**
     * Measured width minus left and right padding, recomputed on each measure.
     */
    public float realWidth;

    /**
     * A single instance is kept so removeCallbacks can cancel the pending hide.
     */
    public Runnable hideRunnable;

    public NumberedMiddleSeekBar(Context context) {
        this(context, null);
    }

    public NumberedMiddleSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NumberedMiddleSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.defaultExtraPadding = ActivityUtilsKt.dpToPx(10.0f);
        this.textSize = ActivityUtilsKt.dpToSp(12.0f);
        // -1 is the ARGB int for opaque white.
        this.textColor = -1;
        this.labelColor = Color.parseColor("#59FFFFFF");
        this.suffix = "";
        this.hideRunnable = () -> hideProgressNumber(this);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, StyleableRes.NumberedMiddleSeekBar, defStyleAttr, 0);
        // If reading fails, the stack trace is printed and the fields keep the values set so far;
        // the TypedArray is recycled either way.
        try {
            this.textColor = obtainStyledAttributes.getColor(7, this.textColor);
            this.textSize = obtainStyledAttributes.getDimension(8, this.textSize);
            this.extraPadding = (int) obtainStyledAttributes.getDimension(5, this.defaultExtraPadding);
            this.valueOffset = obtainStyledAttributes.getDimension(6, this.valueOffset);
            String string = obtainStyledAttributes.getString(3);
            if (string != null) {
                this.middleLabel = string;
            }
            String string2 = obtainStyledAttributes.getString(4);
            if (string2 != null) {
                this.leftLabel = string2;
            }
            String string3 = obtainStyledAttributes.getString(10);
            if (string3 != null) {
                this.rightLabel = string3;
            }

            this.labelColor = obtainStyledAttributes.getColor(0, this.labelColor);
            this.labelBottomMargin = obtainStyledAttributes.getDimension(1, this.labelBottomMargin);
            String string4 = obtainStyledAttributes.getString(9);
            if (string4 != null) {
                this.suffix = string4;
            }

            this.showAsInteger = obtainStyledAttributes.getBoolean(2, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            obtainStyledAttributes.recycle();
        }
        TextPaint textPaint = new TextPaint(1);
        textPaint.setTextSize(this.textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.numberPaint = textPaint;
        // extraPadding is added to the left and right view padding and also to the value from
        // getPadding().
        setPadding(getPaddingLeft() + this.extraPadding, getPaddingTop(), getPaddingRight() + this.extraPadding, getPaddingBottom());
        setPadding(getPadding() + this.extraPadding);
    }

    public static final void hideProgressNumber(NumberedMiddleSeekBar numberedMiddleSeekBar) {
        numberedMiddleSeekBar.touchActive = false;
        numberedMiddleSeekBar.invalidate();
    }

    public final float getRealWidth() {
        return this.realWidth;
    }

    public final void setRealWidth(float realWidth) {
        this.realWidth = realWidth;
    }

    /**
     * With showAsInteger, the int cast truncates the progress toward zero before the suffix is
     * appended; otherwise String.valueOf's default formatting is used.
     */
    public String getProgressText() {
        String text = (this.showAsInteger ? String.valueOf((int) getProgress()) : String.valueOf(getProgress())) + this.suffix;

        return text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.touchActive) {
            TextPaint textPaint = this.numberPaint;
            textPaint.setColor(this.textColor);
            // The value from getNormalizedThumbValue is scaled by realWidth and offset by the left
            // padding, so the centered number follows the thumb.
            int normalizedThumbValue = (int) (getNormalizedThumbValue() * this.realWidth);
            int valueX = getPaddingLeft() + normalizedThumbValue;
            TextPaint textPaint2 = this.numberPaint;
            // The baseline sits one ascent below the top, so the number starts valueOffset below
            // the view's top edge.
            float abs = Math.abs(textPaint2.ascent()) + this.valueOffset;
            String progressText = getProgressText();
            float x = (float) valueX;
            TextPaint textPaint3 = this.numberPaint;
            canvas.drawText(progressText, x, abs, textPaint3);
        }
        TextPaint textPaint4 = this.numberPaint;
        textPaint4.setColor(this.labelColor);
        // One baseline for all labels: descenders end labelBottomMargin above the view's bottom.
        float measuredHeight = (((float) getMeasuredHeight()) - Math.abs(this.numberPaint.descent())) - this.labelBottomMargin;
        String middleLabel = this.middleLabel;
        if (middleLabel != null) {
            TextPaint textPaint5 = this.numberPaint;
            // With center alignment, half the text width is added so the label's left edge sits at
            // the padding edge.
            float middleX = textPaint5.measureText(middleLabel) / 2 + getPaddingLeft();
            TextPaint textPaint6 = this.numberPaint;
            canvas.drawText(middleLabel, middleX, measuredHeight, textPaint6);
        }
        String rightLabel = this.rightLabel;
        if (rightLabel != null) {
            TextPaint textPaint7 = this.numberPaint;
            float rightWidth = textPaint7.measureText(rightLabel);
            // Half the text width is subtracted so the label's right edge sits at the end of
            // realWidth.
            float rightX = getRealWidth() + ((float) getPaddingLeft()) - rightWidth / 2;
            TextPaint textPaint8 = this.numberPaint;
            canvas.drawText(rightLabel, rightX, measuredHeight, textPaint8);
        }
        String leftLabel = this.leftLabel;
        if (leftLabel != null) {
            // Centered at the position given by getLeftWeight across realWidth.
            float leftX = getLeftWeight() * getRealWidth() + ((float) getPaddingLeft());
            TextPaint textPaint9 = this.numberPaint;
            canvas.drawText(leftLabel, leftX, measuredHeight, textPaint9);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.realWidth = (float) ((getMeasuredWidth() - getPaddingLeft()) - getPaddingRight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == 0) {
            // A new press shows the number again and cancels a pending hide, so the number stays
            // while touches follow each other within 3 s.
            this.touchActive = true;
            removeCallbacks(this.hideRunnable);
        } else if (actionMasked == 1 || actionMasked == 3) {
            // Hides the number 3 s after release or cancel.
            postDelayed(this.hideRunnable, 3000);
        }
        return super.onTouchEvent(motionEvent);
    }
}
