/*
 * Draws an emoji bitmap inline in text, vertically centred on the line. The constructor wraps the
 * bitmap in a BitmapDrawable and fixes its bounds at the intrinsic size. getSize then reserves
 * room by rewriting the line's font metrics around the middle of the text. draw translates the
 * canvas to that same middle, so measured and drawn positions agree.
 */
package app.comment.delete.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiDrawableSpan extends DynamicDrawableSpan {
    public Drawable drawable;

    public EmojiDrawableSpan(Context context, Bitmap bitmap) {
        // 0 is ALIGN_BOTTOM, but draw does its own vertical placement, so the alignment does not
        // steer drawing here.
        super(0);
        // With a Context the drawable takes the resources' display density for its intrinsic size;
        // without one it uses the default density.
        this.drawable = context != null ? new BitmapDrawable(context.getResources(), bitmap) : new BitmapDrawable(bitmap);
        Drawable d = this.drawable;
        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();
        // A drawable reports -1 when it has no intrinsic size; such values are clamped to 0 so the
        // bounds stay valid.
        if (width <= 0) {
            width = 0;
        }
        if (height <= 0) {
            height = 0;
        }
        d.setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Drawable d = this.drawable;
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int descent = fontMetricsInt.descent;
        // Centre the drawable on the middle of the text line
        int center = y + descent - (descent - fontMetricsInt.ascent) / 2;
        // For a 20 px tall drawable and a middle of 90, the top lands at 90 - 10 = 80.
        canvas.translate(x, (float) (center - (d.getBounds().bottom - d.getBounds().top) / 2));
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Rect bounds = this.drawable.getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "d!!.bounds");
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            int wantHeight = bounds.bottom - bounds.top;
            // This middle is relative to the baseline: ascent -28 and descent 8 give 36 / 2 - 28 =
            // -10.
            int center = ((paintMetrics.descent - paintMetrics.ascent) / 2) + paintMetrics.ascent;
            // With a 20 px image and a middle of -10, top and ascent become -20 and bottom and
            // descent 0. The metrics are replaced by the image's extent, not merged with the
            // font's.
            int fontTop = center - (wantHeight / 2);
            fontMetricsInt.top = fontTop;
            fontMetricsInt.ascent = fontTop;
            int fontBottom = center + (wantHeight / 2);
            fontMetricsInt.bottom = fontBottom;
            fontMetricsInt.descent = fontBottom;
        }
        // Passing null stops the superclass from rewriting the metrics set above; the width comes
        // from the drawable's bounds.
        return super.getSize(paint, text, start, end, null);
    }
}
