/*
 * Draws a filled rectangle over the whole view with a white plus sign centered on it. onMeasure
 * keeps bounds equal to the measured size. onDraw reuses one Paint, switching its color between
 * background and lines, and setBgColor changes the background and redraws.
 */
package app.clip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.android.ActivityUtilsKt;

public final class PlusMarkerView extends View {
    public Paint paint;
    public Rect bounds;
    public int bgColor;
    public float strokeWidth;
    public float crossSize;
    public final int lineColor;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.bgColor);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(this.bounds, this.paint);
        this.paint.setColor(this.lineColor);
        this.paint.setStrokeWidth(this.strokeWidth);
        float cx = this.bounds.centerX();
        float cy = this.bounds.centerY();
        // The vertical arm runs crossSize tall at x = centerX, from centerY minus half to centerY
        // plus half; the horizontal arm below has the same length. Example: a crossSize of 12 dp
        // extends each arm 6 dp on each side of the center.
        float startX = this.bounds.centerY() - this.crossSize / (float)2;
        float temp = this.bounds.centerY();
        canvas.drawLine(cx, startX, cx, temp + this.crossSize / (float)2, this.paint);
        temp = this.crossSize;
        canvas.drawLine(cx - temp / (float)2, cy, cx + temp / (float)2, cy, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // bounds is refreshed only here, so any draw before the first measure uses an empty
        // rectangle.
        this.bounds.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    public final void setBgColor(int v) {
        this.bgColor = v;
        this.invalidate();
    }

    public PlusMarkerView(Context context) {
        super(context);
        this.bgColor = Color.parseColor("#28292A");
        // -1 is 0xFFFFFFFF, which is opaque white.
        this.lineColor = -1;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the cross strokes.
        Paint newPaint = new Paint(1);
        newPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        newPaint.setColor(this.bgColor);
        this.paint = newPaint;
        this.bounds = new Rect();
        this.strokeWidth = ActivityUtilsKt.dpToPx(2.0F);
        this.crossSize = ActivityUtilsKt.dpToPx(12.0F);
    }
}
