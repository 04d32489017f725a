/*
 * Draws a close mark as two diagonal lines on top of whatever ImageView draws, optionally over a
 * filled circle with an outline. initAttributes reads colors, widths and paddings from styled
 * attributes and builds four Paints from them. onLayout fits ovalBounds inside the view, inset by
 * circlePadding. onDraw then uses those bounds together with the current size and iconPadding, and
 * the setters change line color, stroke width and icon padding afterwards.
 */
package org.velreren.basecore.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import base.core.res.Styleables;

/**
 * 关闭图标的view
 */
@SuppressLint("AppCompatCustomView")
public class IconViewClose extends ImageView {

    /** 圆形背景的padding */
    public int circlePadding;
    /**
     * Inset, in px, of each line end from the view's edges.
     */
    public int iconPadding;
    /**
     * Width of the circle outline. The outline is drawn only when this is above 0, so the -1
     * default skips it.
     */
    public int circleStrokeWidth;
    public int circleColor;
    public int circleStrokeColor;
    /**
     * Color of the line from top-left to bottom-right; lineColor2 colors the other line.
     */
    public int lineColor1;
    public int lineColor2;
    /**
     * When false, neither circle paint is used.
     */
    public boolean circleBg;
    public int iconStrokeWidth;

    public Paint linePaint1;
    public Paint linePaint2;
    public Paint circleFillPaint;
    public Paint circleStrokePaint;
    /**
     * Circle bounds, which are valid only after onLayout has run.
     */
    public RectF ovalBounds;

    public IconViewClose(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public IconViewClose(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public IconViewClose(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IconViewClose(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    public void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Null attrs with zero style ids yields only defaults, so the fallbacks below apply to
        // views built in code.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.IconViewClose, defStyleAttr, defStyleRes);
        if (typedArray != null) {
            // lineColor is the shared fallback for both lines. For example, setting only lineColor
            // to red makes both lines red, while lineColor1 overrides just the first line.
            int defaultColor = typedArray.getColor(Styleables.IconViewClose_lineColor, 0xff333333);
            lineColor1 = typedArray.getColor(Styleables.IconViewClose_lineColor1, defaultColor);
            lineColor2 = typedArray.getColor(Styleables.IconViewClose_lineColor2, defaultColor);
            iconStrokeWidth = typedArray.getDimensionPixelSize(Styleables.IconViewClose_iconStrokeWidth, -1);
            circleStrokeWidth = typedArray.getDimensionPixelSize(Styleables.IconViewClose_circleStrokeWidth, -1);
            circlePadding = typedArray.getDimensionPixelSize(Styleables.IconViewClose_circlePadding, 0);
            iconPadding = typedArray.getDimensionPixelSize(Styleables.IconViewClose_iconPadding, 0);
            circleColor = typedArray.getColor(Styleables.IconViewClose_circleColor, 0xff333333);
            circleStrokeColor = typedArray.getColor(Styleables.IconViewClose_circleStrokeColor, 0xff333333);
            circleBg = typedArray.getBoolean(Styleables.IconViewClose_circleBg, false);
            typedArray.recycle();
        }

        // Paints are created only when absent, so calling initAttributes again updates the fields
        // but not existing paints. ovalBounds is still replaced by an empty rect until the next
        // layout.
        if (linePaint1 == null) {
            linePaint1 = new Paint();
            linePaint1.setAntiAlias(true);
            linePaint1.setDither(true);
            linePaint1.setStrokeWidth(iconStrokeWidth);
            linePaint1.setStrokeCap(Paint.Cap.ROUND);
            linePaint1.setColor(lineColor1);
        }
        if (linePaint2 == null) {
            linePaint2 = new Paint();
            linePaint2.setAntiAlias(true);
            linePaint2.setDither(true);
            linePaint2.setStrokeWidth(iconStrokeWidth);
            linePaint2.setStrokeCap(Paint.Cap.ROUND);
            linePaint2.setColor(lineColor2);
        }
        if (circleFillPaint == null) {
            circleFillPaint = new Paint();
            circleFillPaint.setAntiAlias(true);
            circleFillPaint.setDither(true);
            circleFillPaint.setColor(circleColor);
            // Stroke width has no effect on a FILL paint.
            circleFillPaint.setStrokeWidth(iconStrokeWidth);
            circleFillPaint.setStyle(Paint.Style.FILL);
        }
        if (circleStrokePaint == null) {
            circleStrokePaint = new Paint();
            circleStrokePaint.setAntiAlias(true);
            circleStrokePaint.setDither(true);
            circleStrokePaint.setColor(circleStrokeColor);
            circleStrokePaint.setStrokeWidth(circleStrokeWidth);
            circleStrokePaint.setStyle(Paint.Style.STROKE);
        }
        ovalBounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill is drawn before the outline so the ring sits on top.
        if (circleBg) {
            canvas.drawOval(ovalBounds, circleFillPaint);
            if (circleStrokeWidth > 0) {
                canvas.drawOval(ovalBounds, circleStrokePaint);
            }
        }
        // For example, a 48x48 view with iconPadding 12 draws (12,12) to (36,36) and (36,12) to
        // (12,36). The lines follow the view's width and height, so a non-square view gives a
        // stretched X.
        canvas.drawLine(iconPadding, iconPadding, getWidth() - iconPadding, getHeight() - iconPadding, linePaint1);
        canvas.drawLine(getWidth() - iconPadding, iconPadding, iconPadding, getHeight() - iconPadding, linePaint2);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on every layout so the circle follows size changes. For example, 48x48 with
        // circlePadding 4 gives bounds from 4 to 44.
        ovalBounds.set(circlePadding, circlePadding, getWidth() - circlePadding, getHeight() - circlePadding);
    }

    /**
     * Gives both lines the same color. No redraw is requested here.
     */
    public void setLineColor(@ColorInt int color) {
        lineColor1 = color;
        if (linePaint1 != null) {
            linePaint1.setColor(lineColor1);
        }
        lineColor2 = color;
        if (linePaint2 != null) {
            linePaint2.setColor(lineColor2);
        }
    }

    /**
     * Updates both line paints and the fill paint, but not circleStrokePaint, so the outline keeps
     * circleStrokeWidth. No redraw is requested here.
     */
    public void setStrokeWidth(@Px int width) {
        iconStrokeWidth = width;
        if (linePaint1 != null) {
            linePaint1.setStrokeWidth(iconStrokeWidth);
        }
        if (linePaint2 != null) {
            linePaint2.setStrokeWidth(iconStrokeWidth);
        }
        if (circleFillPaint != null) {
            circleFillPaint.setStrokeWidth(iconStrokeWidth);
        }
    }

    public void setIconPadding(@Px int padding) {
        // Read at the next onDraw; no redraw is requested here.
        iconPadding = padding;
    }

}
