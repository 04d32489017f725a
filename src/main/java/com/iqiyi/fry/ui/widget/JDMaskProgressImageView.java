/*
 * Image view that draws a translucent rectangle over its image and shrinks it from one edge as
 * progress rises toward max. progressRect is reset to the full view bounds in onSizeChanged and
 * setDirection. onDraw moves only the edge that direction selects, so the uncovered area grows
 * from the top, bottom, left or right. Each setter stores its value and invalidates so the next
 * draw reflects it.
 */
package com.iqiyi.fry.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.config3.StyleableRes;

import kotlin.jvm.internal.Intrinsics;

public final class JDMaskProgressImageView extends AppCompatImageView {
    public int max = 100;
    public int progress;
    public int progressRectColor = Color.parseColor("#80000000");
    /**
     * Selects the moving edge: 0 top, 1 bottom, 2 left, 3 right (the default).
     */
    public int direction = 3;
    public Paint paint;
    public Rect progressRect;

    public JDMaskProgressImageView(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDMaskProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDMaskProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Flag 1 is anti-aliasing; this one paint is reused for every draw.
        this.paint = new Paint(1);
        this.progressRect = new Rect(0, 0, 0, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Attribute indices: 0 max, 1 progress, 2 mask color, 3 direction; absent entries keep the
        // field defaults.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.JDMaskProgressImageView, defStyleAttr, 0);
        setProgressColor(ta.getColor(2, this.progressRectColor));
        // Max is read first, so progress is clamped against the max from the layout.
        setMax(ta.getInt(0, getMax()));
        setProgress(ta.getInt(1, getProgress()));
        this.direction = ta.getInt(3, this.direction);
        ta.recycle();
    }

    private final void setProgressColor(int color) {
        this.progressRectColor = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (this.direction) {
            case 0:
                // Example: height 200, progress 25 and max 100 give top 50, so the mask covers
                // rows 50 to 200 and the top quarter shows the plain image.
                this.progressRect.top = (int) ((float) getHeight() * this.progress / this.max);
                break;
            case 1:
                // The same fraction taken from the bottom: height 200 with progress 25 of 100
                // gives bottom 150, so the mask covers 0 to 150.
                this.progressRect.bottom = getHeight() - ((int) ((float) getHeight() * this.progress / this.max));
                break;
            case 2:
                // Width-based version of the top case: width 300 with progress 50 of 100 uncovers
                // the left 150 pixels.
                this.progressRect.left = (int) ((float) getWidth() * this.progress / this.max);
                break;
            case 3:
                // Width-based version of the bottom case: width 300 with progress 50 of 100 sets
                // right to 150, so the right half shows the plain image.
                this.progressRect.right = getWidth() - ((int) ((float) getWidth() * this.progress / this.max));
                break;
            // Any other direction leaves the rectangle as last reset, so the whole view stays
            // masked.
            default:
                break;
        }
        this.paint.setColor(this.progressRectColor);
        if (canvas != null) {
            canvas.drawRect(this.progressRect, this.paint);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resets the mask to cover the whole view; onDraw then trims one edge on each draw.
        this.progressRect.set(0, 0, w, h);
    }

    public final int getMax() {
        return this.max;
    }

    public final void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setProgress(int progress) {
        // Only values above max are clamped; negative values are stored as given.
        this.progress = progress > this.max ? this.max : progress;
        invalidate();
    }

    public static void getDirection$annotations() {
    }

    public final void setDirection(int direction) {
        // Unknown values fall back to 0. The mask is reset to the full view and redrawn.
        if (direction == 0 || direction == 1 || direction == 2 || direction == 3) {
            this.direction = direction;
        } else {
            this.direction = 0;
        }
        this.progressRect.set(0, 0, getWidth(), getHeight());
        invalidate();
    }

    public final void setProgressRectColor(int color) {
        setProgressColor(color);
    }

    public final void setProgressRectColorRes(int resId) {
        setProgressColor(ContextCompat.getColor(getContext(), resId));
    }
}
