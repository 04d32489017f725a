/*
 * A radio button that, after its normal drawing, paints a short horizontal line centered near its
 * bottom edge whenever it is checked. All three constructors set up the same paint and dp-to-px
 * sizes, so onDraw only applies the stroke width and places the line from the current view size.
 */
package com.iqiyi.fry.edit.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.android.ActivityUtilsKt;

public final class UnderlineRadioButton extends AppCompatRadioButton {

    /**
     * One paint reused for every draw; onDraw sets its stroke width just before drawing.
     */
    public final Paint linePaint;
    public float underlineHalfWidth;
    public float underlineStrokeWidth;

    public UnderlineRadioButton(Context context) {
        super(context);
        Paint paint = new Paint(1);
        paint.setColor(Color.parseColor("#20D392"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.linePaint = paint;
        // Half the line length in pixels, so the drawn line spans 15dp in total, with a 1.5dp
        // stroke.
        this.underlineHalfWidth = ActivityUtilsKt.dpToPx(7.5f);
        this.underlineStrokeWidth = ActivityUtilsKt.dpToPx(1.5f);
    }

    public UnderlineRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint(1);
        paint.setColor(Color.parseColor("#20D392"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.linePaint = paint;
        this.underlineHalfWidth = ActivityUtilsKt.dpToPx(7.5f);
        this.underlineStrokeWidth = ActivityUtilsKt.dpToPx(1.5f);
    }

    public UnderlineRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Paint paint = new Paint(1);
        paint.setColor(Color.parseColor("#20D392"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.linePaint = paint;
        this.underlineHalfWidth = ActivityUtilsKt.dpToPx(7.5f);
        this.underlineStrokeWidth = ActivityUtilsKt.dpToPx(1.5f);
    }

    // Draws a short centered underline below the text while checked.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        if (isChecked()) {
            this.linePaint.setStrokeWidth(this.underlineStrokeWidth);
            // y sits one stroke width above the bottom, so the stroke, which is centered on y,
            // stays inside the view. Example: a height of 100px and a 3px stroke put the line at y
            // 97, and it spans x from center − halfWidth to center + halfWidth.
            float bottom = ((float) getHeight()) - this.underlineStrokeWidth;
            if (canvas != null) {
                float cx = (float) centerX;
                canvas.drawLine(cx - this.underlineHalfWidth, bottom, cx + this.underlineHalfWidth, bottom, this.linePaint);
            }
        }
    }
}
