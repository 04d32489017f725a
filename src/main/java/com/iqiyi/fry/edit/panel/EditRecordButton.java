/*
 * Draws a round record button as a filled inner circle and a stroked outer ring in the same green,
 * with the image content drawn over them. setState jumps straight to either look, while fadeOut
 * and fadeIn animate between the two. Each animation call advances the shared step counter and
 * recomputes both alphas and the ring radius. It then posts a step callback 25 ms later, which
 * redraws and calls again until step reaches its limit.
 */
package com.iqiyi.fry.edit.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import app.android.ActivityUtilsKt;
import app.helpers.Helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EditRecordButton extends AppCompatImageView {
    /**
     * Inset of the inner circle from half the smaller side; setState also uses it to place the
     * ring in the idle state.
     */
    public final float startRadius = ActivityUtilsKt.dpToPx(5.0f);
    public final float strokeWidth = ActivityUtilsKt.dpToPx(3.0f);
    public final Paint outerPaint;
    public final Paint innerPaint;
    public final Function0<Unit> fadeOutTask;

    public final Function0<Unit> fadeInTask;

    /**
     * Animation progress shared by fadeIn and fadeOut; each call increments it by one.
     */
    public int step;

    public float fadeOutSteps;

    public float fadeInSteps;

    public float radius;
    public EditRecordButton(Context context) {
        this(context,null);
    }

    public EditRecordButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet,0);
    }

    public EditRecordButton(Context context, AttributeSet attributeSet, final int cnt) {
        super(context, attributeSet,cnt);
        Intrinsics.checkNotNullParameter(context,"context");
        // Flag 1 enables anti-aliasing. The inner disc starts opaque and the ring starts
        // transparent, which is the idle look.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#20D392"));
        paint.setAlpha(255);
        this.innerPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(this.strokeWidth);
        paint2.setColor(Color.parseColor("#20D392"));
        paint2.setAlpha(0);
        this.outerPaint = paint2;
        this.fadeOutTask = new EditRecordButton$FadeOutStep(this);
        this.fadeInTask = new EditRecordButton$FadeInStep(this);
        // Both animations default to 14 steps, so at 25 ms per step a full fade takes about 350
        // ms.
        this.fadeOutSteps = 14.0f;
        this.fadeInSteps = 14.0f;
    }

    public static final void runDelayed(Function0 task) {
        Intrinsics.checkNotNullParameter(task, "$tmp0");
        task.invoke();
    }

    public final void fadeOut() {
        this.step++;
        // At step 7 of 14, the inner alpha is 255 * 7 / 14 = 127 after truncation, and the ring
        // alpha is 7 / 14 * 255 = 127. At step 14 they reach 0 and 255.
        this.innerPaint.setAlpha((int) ((((float) 255) * (this.fadeOutSteps - ((float) this.step))) / this.fadeOutSteps));
        this.outerPaint.setAlpha((int) ((((float) this.step) / this.fadeOutSteps) * ((float) 255)));

        float halfSize = ((float) Math.min(getWidth(), getHeight())) / 2.0f;
        float startRadius = this.startRadius;
        // Helpers.diffScaleOffset is given the start radius, the stroke width, the progress
        // fraction step / fadeOutSteps, and the free space between the inner inset and half the
        // smaller side.
        this.radius = Helpers.diffScaleOffset(startRadius, this.strokeWidth, ((float) this.step) / this.fadeOutSteps, halfSize - startRadius);
        final Function0<Unit> task = this.fadeOutTask;
        // Schedules the next animation step.
        postDelayed(new Runnable() {
            public final void run() {
                EditRecordButton.runDelayed(task);
            }
        }, 25);
    }

    public static final void runTick(Function0 task) {
        Intrinsics.checkNotNullParameter(task, "$tmp0");
        task.invoke();
    }

    public static final void runFadeOut(Function0 task) {
        Intrinsics.checkNotNullParameter(task, "$tmp0");
        task.invoke();
    }

    public static final void runStep(Function0 task) {
        Intrinsics.checkNotNullParameter(task, "$tmp0");
        task.invoke();
    }

    public final void fadeIn() {
        this.step++;
        // The alpha formulas mirror fadeOut: the ring fades out and the inner disc returns. The
        // radius uses the reversed fraction, so step 3 of 14 gives 11 / 14.
        this.outerPaint.setAlpha((int) ((((float) 255) * (this.fadeOutSteps - ((float) this.step))) / this.fadeOutSteps));
        this.innerPaint.setAlpha((int) ((((float) this.step) / this.fadeOutSteps) * ((float) 255)));

        float halfSize = ((float) Math.min(getWidth(), getHeight())) / 2.0f;
        float startRadius = this.startRadius;
        this.radius = Helpers.diffScaleOffset(startRadius, this.strokeWidth, (this.fadeOutSteps - ((float) this.step)) / this.fadeOutSteps, halfSize - startRadius);
        final Function0<Unit> task = this.fadeInTask;
        // Schedules the next animation step.
        postDelayed(new Runnable() {
            public final void run() {
                EditRecordButton.runFadeOut(task);
            }
        }, 25);
    }

    @Override // android.widget.ImageView, android.view.View
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The inner disc's radius stays at half the smaller side minus startRadius; only its alpha
        // changes.
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (((float) Math.min(getWidth(), getHeight())) / 2.0f) - this.startRadius, this.innerPaint);
        Log.d("EditRecordButton", Intrinsics.stringPlus("drawInnerCircle: inner=", Integer.valueOf(this.innerPaint.getAlpha())));
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, this.radius, this.outerPaint);
        Log.d("EditRecordButton", "drawOuterCircle: alpha=" + this.outerPaint.getAlpha() + ", radius=" + this.radius);
        // Called last so the image content sits over both circles.
        super.onDraw(canvas);
    }

    /**
     * Sizes come from getWidth and getHeight, so before layout both are 0 and the radius becomes
     * negative. The step counter is left unchanged.
     */
    public final void setState(boolean recording) {
        if (recording) {
            this.innerPaint.setAlpha(0);
            this.outerPaint.setAlpha(255);
            this.radius = (((float) Math.min(getWidth(), getHeight())) / 2.0f) - this.strokeWidth;
        } else {
            this.outerPaint.setAlpha(0);
            this.innerPaint.setAlpha(255);
            this.radius = (((float) Math.min(getWidth(), getHeight())) / 2.0f) - this.startRadius;
        }
        invalidate();
    }
}
