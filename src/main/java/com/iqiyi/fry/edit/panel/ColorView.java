/*
 * Draws a colour swatch: a filled circle of radius 16 dp in the stored colour at the centre of the
 * view, with a ring of the same radius on top when the selected flag is set. The colour and the
 * flag are plain fields read on each draw, so a change shows only after the view is redrawn. Every
 * constructor creates both paints.
 */
package com.iqiyi.fry.edit.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ColorView extends View {
    /**
     * Fill paint for the swatch; its colour and style are reset from the fields on every draw.
     */
    public Paint paint;
    /**
     * Paint for the selection ring; its style, colour and width are reset on every draw while the
     * flag is set.
     */
    public Paint paint2;
    public boolean selected;
    /**
     * Swatch colour as an ARGB int; every constructor sets it to -1 before the first draw.
     */
    public int color;

    public final int getColor() {
        return this.color;
    }

    /**
     * Throws instead of returning null if paint was never set. The constructors always set it, so
     * the null checks in draw never take their empty branch.
     */
    public final Paint getPaint() {
        Paint value = this.paint;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("paint");
        throw null;
    }

    public final Paint getPaint2() {
        Paint value = this.paint2;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("paint2");
        throw null;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setPaint(Paint paint) {
        Intrinsics.checkNotNullParameter(paint, "<set-?>");
        this.paint = paint;
    }

    public final void setPaint2(Paint paint2) {
        Intrinsics.checkNotNullParameter(paint2, "<set-?>");
        this.paint2 = paint2;
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.draw(canvas);
        Paint colorPaint = getPaint();
        if (colorPaint != null) {
            colorPaint.setColor(this.color);
        }
        Paint fillPaint = getPaint();
        if (fillPaint != null) {
            fillPaint.setStyle(Paint.Style.FILL);
        }
        // The centre is found with integer division before the cast, so a view 45 px wide centres
        // at x = 22, not 22.5.
        canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) ActivityUtilsKt.dipToPx(16), getPaint());
        // The ring uses the same centre and 16 dp radius. A stroke is centred on its path, so half
        // of its 2 dp width lies outside the filled circle.
        if (this.selected) {
            Paint strokePaint = getPaint2();
            if (strokePaint != null) {
                strokePaint.setStyle(Paint.Style.STROKE);
            }
            Paint strokeColorPaint = getPaint2();
            if (strokeColorPaint != null) {
                strokeColorPaint.setColor(-14625902);
            }
            Paint strokeWidthPaint = getPaint2();
            if (strokeWidthPaint != null) {
                strokeWidthPaint.setStrokeWidth((float) ActivityUtilsKt.dipToPx(2));
            }
            canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) ActivityUtilsKt.dipToPx(16), getPaint2());
        }
    }

    /**
     * Stores the flag only; the ring appears or vanishes on the next draw pass.
     */
    public final void setSelecte(boolean selected) {
        this.selected = selected;
    }

    public ColorView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.color = -1;
        setPaint(new Paint());
        setPaint2(new Paint());
    }

    public ColorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.color = -1;
        setPaint(new Paint());
        setPaint2(new Paint());
    }

    public ColorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.color = -1;
        setPaint(new Paint());
        setPaint2(new Paint());
    }

    public ColorView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        this.color = -1;
        setPaint(new Paint());
        setPaint2(new Paint());
    }
}
