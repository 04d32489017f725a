/*
 * An image view that draws a version string over its own image, in bold black anti-aliased text at
 * 13 (scaled by dpToSp). onDraw draws the image first, then centers the text horizontally at a
 * fixed fraction of the measured width, with its baseline just below a fixed fraction of the
 * measured height. setVersion only stores the string, so new text appears on the next draw pass.
 */
package com.iqiyi.fry.main.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class JDUpdateDialogHeaderView extends AppCompatImageView {
    /**
     * Starts as an empty string rather than null, so onDraw always passes a non-null string to
     * drawText, even before setVersion.
     */
    public String version = "";
    public TextPaint textPaint;
    public final float xRatio;
    public final float yRatio;

    public JDUpdateDialogHeaderView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        final TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(ActivityUtilsKt.dpToSp(13f));
        // CENTER alignment makes the x passed to drawText the horizontal middle of the text, not
        // its left end.
        textPaint.setTextAlign(Paint.Align.CENTER);

        this.textPaint = textPaint;
        // Fractions of the measured width and height that place the text; for example, a
        // 260-pixel-wide view centers the text at x = 260 × 0.46923077 ≈ 122.
        this.xRatio = 0.46923077f;
        this.yRatio = 0.15476191f;
    }

    /**
     * Repeats the same paint setup as the one-argument constructor, so a change to the text style
     * must be made in all three constructors.
     */
    public JDUpdateDialogHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        final TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(ActivityUtilsKt.dpToSp(13f));
        textPaint.setTextAlign(Paint.Align.CENTER);

        this.textPaint = textPaint;
        this.xRatio = 0.46923077f;
        this.yRatio = 0.15476191f;
    }

    /**
     * Same setup again, for the style-attribute path.
     */
    public JDUpdateDialogHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        final TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(ActivityUtilsKt.dpToSp(13f));
        textPaint.setTextAlign(Paint.Align.CENTER);

        this.textPaint = textPaint;
        this.xRatio = 0.46923077f;
        this.yRatio = 0.15476191f;
    }

    // Draws the version text at a fixed position relative to the view's size.
    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        final String text = this.version;
        // Uses the measured size, not the layout size, so the position scales with whatever size
        // onMeasure last settled on.
        final float x = this.getMeasuredWidth() * this.xRatio;
        final float measuredHeight = this.getMeasuredHeight();
        final float ratio = this.yRatio;
        // descent() is positive, so the baseline sits that far below the ratio point; for example,
        // with a height of 168, the baseline is at 168 × 0.15476191 ≈ 26, plus the descent.
        canvas.drawText(text, x, measuredHeight * ratio + this.textPaint.descent(), this.textPaint);
    }

    public final void setVersion(final String version) {
        // Throws for null, so version stays non-null for onDraw.
        Intrinsics.checkNotNullParameter(version, "version");
        this.version = version;
    }
}
