/*
 * A ProgressBar that paints a white, centered caption over its bar. The caption comes from the
 * checkout_update_progress string resource, filled with a progress value. Each constructor builds
 * the same anti-aliased text paint, setProgress refreshes the caption, and onDraw draws it after
 * the bar itself.
 */
package com.iqiyi.fry.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;

public final class JDRectProgressBar extends ProgressBar {
    /**
     * Reused on every onDraw call. Its size comes from 14 passed through dpToSp, and it is
     * center-aligned so the x given to drawText is the caption's midpoint.
     */
    public final TextPaint textPaint;
    public String text;

    public JDRectProgressBar(Context context) {
        super(context);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(ActivityUtilsKt.dpToSp(14.0F));
        paint.setTextAlign(Paint.Align.CENTER);
        textPaint = paint;

        // This constructor fills the caption with 0, while the other two use getProgress().
        text = getContext().getResources().getString(R.string.checkout_update_progress, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float x = getMeasuredWidth() / 2f;
        // drawText takes a baseline, so y is half the height plus the paint's descent; with height
        // 40 and descent 4 the baseline sits at 24.
        final float y = getMeasuredHeight() / 2f + textPaint.descent();
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        // The caption is rebuilt only here, after the superclass has stored the new value.
        text = getContext().getResources().getString(R.string.checkout_update_progress, progress);
    }

    public JDRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(ActivityUtilsKt.dpToSp(14.0F));
        paint.setTextAlign(Paint.Align.CENTER);
        textPaint = paint;

        text = getContext().getResources().getString(R.string.checkout_update_progress, getProgress());
    }

    public JDRectProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(ActivityUtilsKt.dpToSp(14.0F));
        paint.setTextAlign(Paint.Align.CENTER);
        textPaint = paint;

        text = getContext().getResources().getString(R.string.checkout_update_progress, getProgress());
    }
}
