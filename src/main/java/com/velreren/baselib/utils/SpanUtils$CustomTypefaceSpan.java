/*
 * Text span that swaps the typeface on a paint and imitates bold or italic when the new typeface
 * drops them. Both the draw hook and the measure hook go through applyStyle, so measured widths
 * and drawn text get the same paint changes.
 */
package com.velreren.baselib.utils;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public class SpanUtils$CustomTypefaceSpan
        extends TypefaceSpan {
    protected SpanUtils$CustomTypefaceSpan() {
        super((String) null);
    }

    // Fakes bold and italic for styles the current typeface has but the new one lacks.
    public final void applyStyle(Paint paint, Typeface typeface) {
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle;
        // A paint with no typeface counts as style 0, so nothing is faked.
        if (oldTypeface == null) {
            oldStyle = 0;
        } else {
            oldStyle = oldTypeface.getStyle();
        }
        // These are the bits set in the old style but clear in the new one. For example, old 3
        // (bold italic) and new 1 (bold) gives 2, so only the skew is applied.
        int fake = oldStyle & (typeface.getStyle() ^ 0xFFFFFFFF);
        if ((fake & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & 2) != 0) {
            paint.setTextSkewX(-0.25F);
        }
        paint.getShader();
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyStyle(paint, null);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyle(paint, null);
    }
}
