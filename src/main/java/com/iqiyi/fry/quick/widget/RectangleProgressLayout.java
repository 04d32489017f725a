/*
 * Draws a rectangular progress border around a FrameLayout's children: a full track outline, and
 * on top of it a progress line whose length is progress / max of the border's length. Size changes
 * recompute that length, and each change to size, progress or max rebuilds both paths through
 * updatePaths, so onDraw only strokes prebuilt paths with the one shared Paint. Stroke thickness
 * and the two colors start from constructor defaults, which styled attributes may override in
 * applyStyle. Children are inset by the same thickness through their layout margins.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.config3.StyleableRes;

public final class RectangleProgressLayout extends FrameLayout
{
    /**
     * Read only as the ratio progress / max, so with the default max of 100 it works as a
     * percentage.
     */
    public int progress;
    public int max;
    public int progressThickness;
    public int trackColor;
    public int progressColor;
    public Paint paint;
    public Path trackPath;
    public Path progressPath;
    /**
     * Set only in onSizeChanged, so before the first layout it stays 0 and updatePaths builds a
     * zero-length progress line.
     */
    public int perimeter;

    /**
     * The constructors seed these with the same defaults as the live colors, so showing before any
     * hiding restores the defaults, not colors from attributes.
     */
    public int savedProgressColor;
    public int savedTrackColor;

    // Hiding remembers the current colors and clears them; showing restores them.
    public final void setColorsVisible(boolean value)
    {
        if (value)
        {
            progressColor = savedProgressColor;
            trackColor = savedTrackColor;
            invalidate();
        }
        else
        {
            savedProgressColor = progressColor;
            savedTrackColor = trackColor;
            // A color value of 0 is fully transparent, so both strokes vanish the next time the
            // view draws.
            progressColor = 0;
            trackColor = 0;
        }
    }

    public final int getProgress()
    {
        return progress;
    }

    public final void setProgress(int value)
    {
        int oldValue = progress;
        progress = value;
        // Paths are rebuilt on every set because onDraw does no geometry of its own.
        updatePaths();
        invalidate();
    }

    public final int getMax()
    {
        return max;
    }

    public final void setMax(int value)
    {
        max = value;
        updatePaths();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // The track is stroked first, so the progress line paints over it where they overlap.
        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(trackPath, paint);

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(progressPath, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Length of the border line running through the middle of the stroke
        perimeter = 2 * w + 2 * h - 4 * progressThickness;
        // With a 200 by 100 view and thickness 20 the length is 400 + 200 - 80 = 520.
        updatePaths();
    }

    // Traces the border clockwise from the top-left corner; the progress path ends at the
    // distance that corresponds to progress / max of the perimeter.
    public final void updatePaths()
    {
        // Float division keeps fractional ratios: progress 50 of max 100 on a length of 520 gives
        // 260.
        float currentDistance = (float)perimeter * ((float) progress / (float) max);
        // Corners are inset by half the stroke so the stroke lies inside the view; for 200 by 100
        // with thickness 20 they are (190, 10), (190, 90) and (10, 90).
        float topLeftY = progressThickness / 2f;
        float topRightX = getMeasuredWidth() - progressThickness / 2f;
        float topRightY = progressThickness / 2f;
        float bottomRightX = getMeasuredWidth() - progressThickness / 2f;
        float bottomRightY = getMeasuredHeight() - progressThickness / 2f;
        float bottomLeftX = progressThickness / 2f;
        float bottomLeftY = getMeasuredHeight() - progressThickness / 2f;

        progressPath.reset();
        progressPath.moveTo(0f, topLeftY);

        trackPath.reset();
        trackPath.moveTo(0f, topLeftY);

        // Each branch adds the next side's length to the threshold, placing the end on the top
        // edge, then the right edge, the bottom edge going left, and finally the left edge going
        // up.
        if (currentDistance <= topRightX)
        {
            progressPath.lineTo(currentDistance, topLeftY);
        }
        else if (currentDistance > topRightX &&
                currentDistance <= topRightX + bottomRightY - progressThickness / 2f)
        {
            progressPath.lineTo(topRightX, topRightY);
            progressPath.lineTo(bottomRightX, topRightY + currentDistance - topRightX);
        }
        else if (currentDistance > topRightX + bottomRightY - progressThickness / 2f &&
                currentDistance <= 2 * topRightX + bottomRightY - progressThickness)
        {
            progressPath.lineTo(topRightX, topRightY);
            progressPath.lineTo(bottomRightX, bottomRightY);
            progressPath.lineTo(topRightX - (currentDistance - topRightX - bottomRightY + progressThickness / 2), bottomRightY);
        }
        else if (currentDistance > 2 * topRightX + bottomRightY - progressThickness)
        {
            progressPath.lineTo(topRightX, topRightY);
            progressPath.lineTo(bottomRightX, bottomRightY);
            progressPath.lineTo(bottomLeftX, bottomLeftY);
            progressPath.lineTo(bottomLeftX, (float)perimeter - (float)currentDistance + (float)progressThickness);
        }

        // The track always follows the full outline whatever the progress, ending at the same
        // point a full progress line reaches.
        trackPath.lineTo(topRightX, topRightY);

        trackPath.lineTo(bottomRightX, bottomRightY);

        trackPath.lineTo(bottomLeftX, bottomLeftY);

        trackPath.lineTo(bottomLeftX, progressThickness);
    }

    @Override
    public android.widget.FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        LayoutParams params = super.generateLayoutParams(attrs);
        // All four margins are forced to the thickness, replacing any margins from the child's own
        // attributes, so children sit inside the stroke.
        params.leftMargin = params.rightMargin = params.topMargin = params.bottomMargin = progressThickness;
        return params;
    }

    public final void applyStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        // Values resolve from attrs, then defStyleAttr, then defStyleRes, and each field's current
        // value is the fallback when its attribute is absent; index 2 is the thickness, 1 the
        // progress color and 0 the track color.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                StyleableRes.RectangleProgressLayout, defStyleAttr, defStyleRes);
        progressThickness = array.getDimensionPixelSize(2,
                progressThickness);
        progressColor = array.getColor(1,
                progressColor);
        trackColor = array.getColor(0,
                trackColor);

        array.recycle();
        // The stroke width is set only after the thickness is read, so the paint matches the
        // insets used for paths and margins.
        paint.setStrokeWidth(progressThickness);
    }

    public RectangleProgressLayout(Context context)
    {
        this(context, null);
    }

    public RectangleProgressLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RectangleProgressLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        trackPath = new Path();
        progressPath = new Path();

        // Defaults are assigned before applyStyle so attributes can override them.
        progressThickness = 20;
        progressColor = -16777216;
        trackColor = -1;
        paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        savedProgressColor = -16777216;
        savedTrackColor = -1;

        max = 100;
        // A ViewGroup skips onDraw by default; clearing this flag makes onDraw run.
        this.setWillNotDraw(false);
        this.applyStyle(context, attrs, defStyleAttr, 0);
    }

    /**
     * Same setup as the three-argument constructor, with defStyleRes passed on to both the
     * superclass and applyStyle.
     */
    public RectangleProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        trackPath = new Path();
        progressPath = new Path();

        progressThickness = 20;
        progressColor = -16777216;
        trackColor = -1;
        paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        savedProgressColor = -16777216;
        savedTrackColor = -1;

        max = 100;
        this.setWillNotDraw(false);
        this.applyStyle(context, attrs, defStyleAttr, defStyleRes);
    }
}
