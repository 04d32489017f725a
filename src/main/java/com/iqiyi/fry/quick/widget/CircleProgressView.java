/*
 * Draws a circular progress indicator: a full ring in ringColor, then a clockwise arc from the top
 * shaded by a sweep gradient running from beginColor to endColor. setProgress and setMax both
 * recompute the cached sweepAngle and request a redraw, so onDraw only reads that angle. The color
 * setters just store values that the next onDraw picks up.
 */
package com.iqiyi.fry.quick.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class CircleProgressView extends View {
    public final Paint paint = new Paint();
    public int beginColor = -16711774;
    public int endColor = -16711774;
    public Paint progressPaint = new Paint();
    public Paint ringPaint = new Paint();
    public int max = 100;
    public int progress;
    public float sweepAngle;
    public int ringColor;

    public CircleProgressView(Context ctx) {
        this(ctx, null);
    }

    public CircleProgressView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public final int getBeginColor() {
        return this.beginColor;
    }

    public final void setBeginColor(int color) {
        this.beginColor = color;
    }

    public final int getEndColor() {
        return this.endColor;
    }

    public final void setEndColor(int color) {
        this.endColor = color;
    }

    public final int getMax() {
        return this.max;
    }

    public final void setMax(int max) {
        this.max = max;
        // Float division: progress 25 with max 100 gives 90 degrees, and progress above max gives
        // more than 360. A max of 0 throws nothing but yields an infinite or NaN angle.
        this.sweepAngle = this.progress * 360.0F / this.max;
        invalidate();
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        // Same formula as setMax, so the angle stays in step whichever of the two changed last.
        this.sweepAngle = this.progress * 360.0F / this.max;
        invalidate();
    }

    public final int getRingColor() {
        return this.ringColor;
    }

    public final void setRingColor(int color) {
        this.ringColor = color;
    }
    /**
     * Silences the lint warning for the gradient, matrix and rectangle created on each draw.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.ringPaint.setStrokeWidth(ActivityUtilsKt.dpToPx(4.0f));
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setColor(this.ringColor);
        Intrinsics.checkNotNull(canvas);
        // The circle is centred in the view, with a radius taken from the height alone.
        // Subtracting dpToPx(2) pulls the path in, because a STROKE paint spreads its width on
        // both sides of the path.
        canvas.drawCircle(((float) (getRight() - getLeft())) / 2.0f, ((float) (getBottom() - getTop())) / 2.0f, (((float) (getBottom() - getTop())) / 2.0f) - ActivityUtilsKt.dpToPx(2.0f), this.ringPaint);


        this.progressPaint.setStrokeWidth(ActivityUtilsKt.dpToPx(4.0f));
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        SweepGradient sweepGradient = new SweepGradient(((float) getMeasuredWidth()) / 2.0f, ((float) getMeasuredHeight()) / 2.0f, new int[]{this.beginColor, this.endColor},
                new float[]{0f, 1.0f});
        Matrix matrix = new Matrix();
        // A sweep gradient starts at 3 o'clock. Rotating it 270 degrees about the centre moves
        // that start to 12 o'clock, where the arc begins, so beginColor sits at the arc's start.
        matrix.setRotate(270.0f, ((float) getMeasuredWidth()) / 2.0f, ((float) getMeasuredHeight()) / 2.0f);
        sweepGradient.setLocalMatrix(matrix);

        this.progressPaint.setShader(sweepGradient);
        // Start angle 270 is 12 o'clock, since Android angles run clockwise from 3 o'clock. The
        // oval is inset by dpToPx(2) to match the ring, and useCenter false draws only the arc
        // stroke, with no wedge to the centre.
        canvas.drawArc(new RectF(ActivityUtilsKt.dpToPx(2.0f), ActivityUtilsKt.dpToPx(2.0f), ((float) getMeasuredWidth()) - ActivityUtilsKt.dpToPx(2.0f), ((float) getMeasuredHeight()) - ActivityUtilsKt.dpToPx(2.0f)), 270.0f, this.sweepAngle, false, this.progressPaint);
    }
}
