/*
 * Three-dot loading indicator drawn straight onto the canvas: three small squares sit side by side
 * around the center, and each shrinks and grows on a repeating 750 ms cycle, starting 120 ms after
 * its left neighbour. Timing is measured from startTime. onDraw requests the next frame itself
 * while running is true, so the animation runs from construction. start resets the clock and
 * resumes; stop clears the flag so no further frames are requested. Dot size and color come from
 * XML or setProgressColor.
 */
package com.iqiyi.fry.ui.widget;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.config3.StyleableRes;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class JDProgressView extends View {

    /**
     * Default dot size of 40dp in pixels, also the fallback for the size attribute.
     */
    public static final int defaultSize;
    /**
     * Stagger in milliseconds between consecutive squares.
     */
    private static final int DOT_DELAY = 120;
    public Paint paint;
    public long startTime;
    /**
     * Base size in pixels; each square's side is one eighth of it.
     */
    public int dotSize;
    public boolean running;
    public TimeInterpolator interpolator;
    public int color;

    static {
        defaultSize = ActivityUtilsKt.dipToPx(40);
    }

    public JDProgressView(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDProgressView(Context context, AttributeSet attr) {
        this(context, attr, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDProgressView(Context context, AttributeSet attr, int styleAttr) {
        super(context, attr, styleAttr);
        running = true;
        interpolator = new AccelerateDecelerateInterpolator();
        color = Color.parseColor("#20D392");
        Intrinsics.checkNotNullParameter(context, "context");
        // The paint must exist before loadAttributes runs, because setProgressColor writes into
        // it.
        Paint paint = new Paint(1);
        paint.setColor(getProgressColor());
        this.paint = paint;
        startTime = System.currentTimeMillis();
        dotSize = defaultSize;
        loadAttributes(context, attr, styleAttr);
    }

    public JDProgressView(Context context, AttributeSet attr, int styleAttr, int styleRes) {
        super(context, attr, styleAttr, styleRes);
        running = true;
        interpolator = new AccelerateDecelerateInterpolator();
        color = Color.parseColor("#20D392");
        Intrinsics.checkNotNullParameter(context, "context");
        Paint paint = new Paint(1);
        paint.setColor(getProgressColor());
        this.paint = paint;
        startTime = System.currentTimeMillis();
        dotSize = defaultSize;
        loadAttributes(context, attr, styleAttr);
    }

    public final void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attribute 0 is the dot size and 1 the color; the style attribute is passed as the
        // default style resource too.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.JDProgressView, defStyleAttr, defStyleAttr);
        dotSize = typedArray.getDimensionPixelSize(0, defaultSize);
        setProgressColor(typedArray.getColor(1, getProgressColor()));
        typedArray.recycle();
    }

    public final void start() {
        this.startTime = System.currentTimeMillis();
        this.running = true;
        invalidate();
    }

    public final void stop() {
        this.startTime = 0L;
        // Nothing is invalidated here, so the last drawn frame stays until something else redraws
        // the view.
        this.running = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        int i = 0;
        // Example: a dotSize of 80 px gives radius 10, squares 10 px wide, and centers 20 px apart
        // at center−20, center and center+20.
        float radius = ((float) this.dotSize) / 8F;
        float width = ((float) getWidth()) / 2F;
        float diffX = radius * 2F;
        float startX = width - diffX;
        float centerY = ((float) getHeight()) / 2F;
        long delta = System.currentTimeMillis();

        // three squares pulsing in turn, each one DOT_DELAY ms behind the previous
        while (true) {
            // Square i starts (i+1)·120 ms after startTime, and its phase stays 0 until then.
            // Example: at 495 ms elapsed, dot 0 has a step of 375 ms, giving phase 375/750 = 0.5.
            long stepDelta = delta - this.startTime - ((long) (i + 1) * DOT_DELAY);
            float delay = stepDelta > 0 ? (((float) (stepDelta % ((long) 750))) / ((float) 750)) : 0f;
            float scale = this.interpolator.getInterpolation(delay);
            canvas.save();
            canvas.translate(startX + ((float) i) * diffX, centerY);
            // Maps the eased phase to a scale that shrinks from 1.0 to 0.3 over the first half and
            // grows back to 1.0 over the second. Both branches give 0.3 at phase 0.5, so there is
            // no jump.
            if (scale < 0.5D) {
                scale = 1 - scale * 2 * 0.7f;
                canvas.scale(scale, scale);
            } else {
                scale = scale * 2 * .7f;
                scale -= .4f;
                canvas.scale(scale, scale);
            }

            canvas.drawRect(-radius / 2, -radius / 2, radius / 2, radius / 2, this.paint);
            canvas.restore();
            // Leaves the loop after the third square, at i = 2.
            if (i + 1 > 2) {
                break;
            }
            ++i;
        }

        // Requesting another frame from inside onDraw keeps the animation going for as long as
        // running stays true.
        if (this.running) {
            invalidate();
        }
    }

    public final void setProgressColor(int progressColor) {
        this.color = progressColor;
        this.paint.setColor(progressColor);
    }

    public final int getProgressColor() {
        return this.color;
    }
}
