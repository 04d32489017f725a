/*
 * A hand-drawn circular progress indicator. It draws a faint ring track, then the progress as a
 * percentage in the middle, then a white arc over the track whose sweep is progress out of
 * maxProgress. setProgress stores the value and schedules a redraw, and onDraw resets the paint
 * settings on each pass.
 */
package com.iqiyi.fry.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.helpers.Helpers;

import app.android.ActivityUtilsKt;

public final class JDRingTextProgressView extends View {
    public int progress;
    public JDRingTextProgressView(Context context) {
        super(context);
    }
    public JDRingTextProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JDRingTextProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JDRingTextProgressView(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * 跑道颜色
     */
    public final int trackColor = Color.parseColor("#3DFFFFFF");
    public final int arcColor = Color.parseColor("#FFFFFF");
    public final int textColor = arcColor;
    public final Rect textBounds = new Rect();
    public final float strokeWidth = ActivityUtilsKt.dpToPx(3f);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Divisor for the arc's sweep; a progress equal to it gives a full circle.
     */
    public int maxProgress = 100;
    /**
     * 设置进度并重绘
     *
     * @param progress 进度
     */
    public final void setProgress(int progress) {
        this.progress = progress;
        // Writing the public progress field directly skips this invalidate, so the view keeps
        // showing the old value until something else redraws it.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制环形背景
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(trackColor);
        // The bounds are inset by the stroke width on every side, so the ring is the oval
        // inscribed in the view; a square view gives a circle.
        canvas.drawOval(ringPaint.getStrokeWidth(), ringPaint.getStrokeWidth(),
                getWidth() - ringPaint.getStrokeWidth(), getHeight() - ringPaint.getStrokeWidth(),
                ringPaint);

        //绘制文字
        textPaint.setTextSize(ActivityUtilsKt.dpToSp(12.0f));
        final float printX = getWidth() / 2f;
        final float printY = getHeight() / 2f;
        // The "%d%%" pattern renders progress followed by a percent sign, so 42 becomes "42%".
        String text = Helpers.formatChecked(new Object[]{Integer.valueOf(progress)}, 1, "%d%%",
                "java.lang.String.format(this, *args)");
        final int color = textColor;
        final Rect bounds = textBounds;
        final Paint paint = textPaint;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.getTextBounds(text, 0, text.length(), bounds);
        bounds.offset((int) (printX - bounds.centerX()), (int) (printY - bounds.centerY()));
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        // Moves the baseline so the font's top-to-bottom box is centered on printY. With top -20
        // and bottom 6 the offset is 6 - 13 = -7, so the baseline lands 7 below center.
        final float newY = printY - (metrics.bottom - ((metrics.bottom - metrics.top) / 2));
        paint.setColor(color);
        canvas.drawText(text, printX, newY, paint);

        //绘制环形进度
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(arcColor);
        // The arc starts at -90 degrees (twelve o'clock) and sweeps clockwise. progress is cast to
        // float before dividing, so 25 of 100 gives 90 degrees rather than 0.
        canvas.drawArc(ringPaint.getStrokeWidth(), ringPaint.getStrokeWidth(),
                getWidth() - ringPaint.getStrokeWidth(), getHeight() - ringPaint.getStrokeWidth(),
                -90, (float) progress / maxProgress * 360f, false, ringPaint);
    }

}
