/*
 * A numbered seek bar whose integer progress stands for a decimal value, startValue plus progress
 * times step, shown with a unit suffix. After the parent's drawing it places a tick drawable at
 * each step along the track except the thumb's step. If enabled, it also draws labels at the start
 * value and at each step whose value is whole. The constructor reads step, start value, unit,
 * ticks and label settings, then centers each tick's bounds on the origin so onDraw can draw it
 * after moving the canvas to the tick's point. setMaxProgress and setRealProgress turn values back
 * into steps.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config3.StyleableRes;

import app.android.ActivityUtilsKt;

public final class SteppedSeekBar extends NumberedSeekBar {
    /**
     * Value at progress 0; with the default step of 0.2 the values run 0.2, 0.4, 0.6 and so on.
     */
    public float startValue;
    public float step;
    @NonNull
    public String unitText;
    public float labelMargin;
    public boolean showLabels;
    @NonNull
    public TextPaint labelPaint;
    @Nullable
    public Drawable majorTick;
    @Nullable
    public Drawable minorTick;

    public SteppedSeekBar(Context context) {
        this(context, null);
    }

    @Override
    public String getProgressText() {
        // Example with the defaults: progress 4 gives 0.2 + 4 × 0.2 = 1.0, shown as "1.0x".
        String s = String.format("%.1f", getCurrentProgress());
        return s + unitText;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float thumbW = (float) this.getThumb().getIntrinsicWidth() / 2.0f;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Spacing between tick centers: the track width plus the thumb offset on both sides, minus
        // the thumb width, spread over max steps. Example: width 400, thumb offset 10, thumb 20
        // wide and max 10 give 40 per step.
        float distance = ((float) (width + 2 * this.getThumbOffset()) - thumbW * 2.0f) / (float) this.getMax();
        int start;
        int len;
        if (this.majorTick != null) {
            int save = canvas.save();
            // Moves the origin to the first tick's center, at mid-height; each loop step then
            // moves right by one spacing.
            canvas.translate((float) this.getPaddingLeft() - (float) this.getThumbOffset() + thumbW,
                    (float) this.getHeight() / 2.0f);
            start = 0;

            for (len = this.getMax(); start <= len; ++start) {
                // No tick is drawn under the thumb.
                if (start == getProgress()) {
                    // Still advances, so the ticks after the thumb stay aligned.
                    canvas.translate(distance, 0.0f);
                } else {
                    boolean whole = valueAt(start) % 1.0 == 0.0;

                    // Steps with a fractional value, other than step 0, get majorTick; whole
                    // values and step 0 get minorTick.
                    if (!whole && start != 0) {
                        majorTick.draw(canvas);
                    } else if (minorTick != null) {
                        minorTick.draw(canvas);
                    }
                    canvas.translate(distance, 0.0f);
                }
            }

            // Undoes every translation, so the label drawing below uses plain view coordinates.
            canvas.restoreToCount(save);
        }

        float y;
        if (this.showLabels) {
            // All labels share one baseline, labelMargin above the bottom edge.
            y = (float)this.getMeasuredHeight() - Math.abs(this.labelPaint.descent()) - this.labelMargin;
            // The start label is centered at the left padding and keeps its decimals, for example
            // "0.2x".
            canvas.drawText(this.startValue + this.unitText, (float)this.getPaddingLeft(), y, this.labelPaint);
            start = 0;

            for (len = this.getMax(); start <= len; ++start) {
                boolean whole = valueAt(start) % 1.0 == 0.0;
                if (whole) {
                    // Uses the same mapping as the parent's number; the int cast gives whole
                    // labels such as "1x" for 1.0.
                    float x = this.getRealWidth() * (float) start / (float) this.getMax() + (float) this.getPaddingLeft();
                    float currentValue = (float) start * this.step + this.startValue;
                    canvas.drawText((int) currentValue + this.unitText, x, y, this.labelPaint);
                }
            }
        }
    }

    public SteppedSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SteppedSeekBar(Context context, AttributeSet attributeSet, int styleAttr) {
        super(context, attributeSet, styleAttr);
        // Defaults set before the attributes are read, so absent attributes keep them.
        this.startValue = 0.2F;
        this.step = 0.2F;
        this.unitText = "x";
        this.labelMargin = ActivityUtilsKt.dpToPx(13.0F);
        // 1 is Paint.ANTI_ALIAS_FLAG.
        TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(Color.parseColor("#66FFFFFF"));
        textPaint.setTextSize(ActivityUtilsKt.dpToSp(12.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint = textPaint;
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, StyleableRes.SteppedSeekBar, styleAttr,
                0);
        try {
            this.labelMargin = a.getDimension(4, this.labelMargin);
            this.step = a.getFloat(1, this.step);
            this.startValue = a.getFloat(5, this.startValue);
            String unit = a.getString(6);
            this.unitText = unit == null ? this.unitText : unit;
            this.majorTick = a.getDrawable(7);
            Drawable minor = a.getDrawable(3);
            // Without its own minor tick, both fields hold the same drawable and both ticks look
            // the same.
            if (minor == null) {
                minor = this.majorTick;
            }

            this.minorTick = minor;
            this.showLabels = a.getBoolean(0, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }

        Drawable offTick = this.majorTick;
        if (offTick != null) {
            float halfW = (float) offTick.getIntrinsicWidth() / 2.0F;
            float halfH = (float) offTick.getIntrinsicHeight() / 2.0F;
            // Centers the bounds on the origin; for example an 8 × 8 drawable gets (-4, -4, 4, 4).
            offTick.setBounds((int) -halfW, (int) -halfH, (int) halfW, (int) halfH);
        }

        Drawable onTick = this.minorTick;
        if (onTick != null) {
            float halfW = (float) onTick.getIntrinsicWidth() / 2.0F;
            float halfH = (float) onTick.getIntrinsicHeight() / 2.0F;
            onTick.setBounds((int) -halfW, (int) -halfH, (int) halfW, (int) halfH);
        }

    }

    public final float valueAt(int progress) {
        // Example with the defaults: progress 3 gives 0.2 + 3 × 0.2 = 0.8.
        return (float)progress * step + this.startValue;
    }

    public final float getCurrentProgress() {
        return valueAt(getProgress());
    }

    public final float getMaxProgress() {
        return valueAt(getMax());
    }

    public final void setMaxProgress(float value) {
        // The inverse of valueAt; the cast truncates, so a value between steps maps to the lower
        // one, for example 1.1 gives 0.9 / 0.2 = 4.5, so 4.
        this.setMax((int)((value - this.startValue) / this.step));
    }

    public final void setRealProgress(float value) {
        int progress = (int)((value - this.startValue) / this.step);
        // Capped at max, so a value past the end puts the thumb at the last step.
        this.setProgress(Math.min(this.getMax(), progress));
    }
}
