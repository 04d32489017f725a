/*
 * Image view that paints a solid fill in foregroundColor over its image after the image is drawn,
 * so a color with alpha tints it. The color comes from the first styleable attribute, falling back
 * to the field default. Both public setters route through applyForegroundColor, which stores the
 * color and invalidates. The fill rectangle follows the view size through onSizeChanged, so it
 * stays empty until the first size is set.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.config3.StyleableRes;

import androidx.core.content.ContextCompat;

public final class JDColoredForegroundImageView extends AppCompatImageView {
    public int foregroundColor = Color.parseColor("#80000000");
    public Rect foregroundRect = new Rect();
    public Paint foregroundPaint = new Paint(1);

    public JDColoredForegroundImageView(Context context) {
        this(context, null);
    }

    public JDColoredForegroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDColoredForegroundImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        int[] styleable = StyleableRes.JDColoredForegroundImageView;
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, styleable, defStyleAttr, 0);
        // Field initializers have run once super() returns, so foregroundColor's default is the
        // fallback when the attribute at index 0 is absent. recycle hands the TypedArray back for
        // reuse, so it must come after the read.
        applyForegroundColor(obtainStyledAttributes.getColor(0, this.foregroundColor));
        obtainStyledAttributes.recycle();
    }

    public final void setForegroundColorRes(int colorRes) {
        // Resolves a color resource id to a color int through this view's context before applying
        // it.
        applyForegroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public final void setForegroundColor(int color) {
        applyForegroundColor(color);
    }

    private final void applyForegroundColor(int color) {
        this.foregroundColor = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.save();
        }
        // Drawn after super.onDraw, so the fill lies on top of the image.
        this.foregroundPaint.setColor(this.foregroundColor);
        if (canvas != null) {
            canvas.drawRect(this.foregroundRect, this.foregroundPaint);
        }
        if (canvas != null) {
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Covers the whole view in its own coordinates, which keeps the overlay matched to each
        // new size.
        this.foregroundRect.set(0, 0, width, height);
    }
}
