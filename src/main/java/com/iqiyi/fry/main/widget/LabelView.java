/*
 * Renders two pieces of text in one TextView by building a single spannable string whose left
 * part, separator and right part each get their own spans. The constructor reads both texts, both
 * text appearances and two optional asset font names from styled attributes, then calls
 * updateText. setLabelLeft and setLabelRight each change one text and rebuild the whole string.
 * ColorBlockSpan replaces the one-character separator with a filled block of fixed width.
 * TypefaceSpan2 swaps the paint's typeface while faking any bold or italic that the new font
 * lacks.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.android.ActivityUtilsKt;
import app.config3.StyleableRes;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 在一个 TextView 中显示左右两段文字，各自使用独立的文字样式和字体，中间以固定宽度的间隔分开。
 */
public class LabelView extends AppCompatTextView {
    /**
     * These initial values are replaced in the constructor by the attribute text, or by an empty
     * string when the attribute is absent.
     */
    public CharSequence leftText = "Label";
    public CharSequence rightText = "Content";
    /**
     * Kept when the attribute is missing, since getResourceId falls back to the current value.
     */
    public int leftAppearance = android.R.style.TextAppearance_DeviceDefault;
    public int rightAppearance = android.R.style.TextAppearance_DeviceDefault;
    /**
     * Stays null when no font was loaded; updateText then adds no typeface span for that side.
     */
    public Typeface leftTypeface;
    public Typeface rightTypeface;

    public LabelView(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.LabelView, defStyleAttr, 0);
        leftAppearance = typedArray.getResourceId(1, leftAppearance);
        rightAppearance = typedArray.getResourceId(3, rightAppearance);
        CharSequence text = typedArray.getText(0);
        if (text == null) {
            text = "";
        }
        leftText = text;
        CharSequence text2 = typedArray.getText(2);
        if (text2 == null) {
            text2 = "";
        }
        rightText = text2;
        // Any Throwable from reading or loading the font is caught and its failure object
        // discarded, so a bad font leaves the typeface null and construction continues.
        try {
            String string = typedArray.getString(4);
            if (string == null) {
                string = "";
            }
            leftTypeface = loadTypeface(string);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        try {
            String string2 = typedArray.getString(5);
            if (string2 == null) {
                string2 = "";
            }
            rightTypeface = loadTypeface(string2);
        } catch (Throwable th2) {
            ResultKt.createFailure(th2);
        }
        // Recycled before updateText, which reads only the fields copied out above.
        typedArray.recycle();
        updateText();
    }

    public Typeface loadTypeface(String fontName) {
        Intrinsics.checkNotNullParameter(fontName, "fontName");
        // Fonts are read from the fonts/ asset folder by file name; createFromAsset throws when
        // the asset cannot be loaded, and the constructor catches that.
        Typeface createFromAsset = Typeface.createFromAsset(getResources().getAssets(), Intrinsics.stringPlus("fonts/", fontName));
        Intrinsics.checkNotNullExpressionValue(createFromAsset, "createFromAsset(resource\u2026ssets, \"fonts/$fontName\")");
        return createFromAsset;
    }

    public final void updateText() {
        // The single # is a placeholder that the color block span replaces. Example: left Age and
        // right 12 give Age#12, with the left spans on 0 to 3, the block on 3 to 4 and the right
        // spans on 4 to 6.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(leftText + "#" + rightText);
        spannableStringBuilder.setSpan(new TextAppearanceSpan(getContext(), leftAppearance), 0, leftText.length(), 0);
        Typeface typeface = leftTypeface;
        if (typeface != null) {
            spannableStringBuilder.setSpan(new TypefaceSpan2(typeface), 0, leftText.length(), 0);
        }
        // Mask 2 drops the given color, so the block is color 0, which as an ARGB int is fully
        // transparent and reads as a blank gap of that width.
        spannableStringBuilder.setSpan(new ColorBlockSpan(ActivityUtilsKt.dipToPx(4), 0, 2), leftText.length(), leftText.length() + 1, 0);
        // Spans with equal flags apply in insertion order, so the typeface span, set after the
        // appearance as on the left side, wins over a font family or text style in the style.
        spannableStringBuilder.setSpan(new TextAppearanceSpan(getContext(), rightAppearance), leftText.length() + 1, leftText.length() + 1 + rightText.length(), 0);
        Typeface typeface2 = rightTypeface;
        if (typeface2 != null) {
            spannableStringBuilder.setSpan(new TypefaceSpan2(typeface2), leftText.length() + 1, leftText.length() + 1 + rightText.length(), 0);
        }
        // Each call builds fresh spans, so any text set directly on the view is overwritten.
        setText(spannableStringBuilder);
    }

    public static final class ColorBlockSpan extends ReplacementSpan {
        public final int color;
        public final int width;

        // bit 2 of the mask means the color was not given and defaults to 0
        public ColorBlockSpan(int width, int givenColor, int mask) {
            int color = (mask & 2) != 0 ? 0 : givenColor;
            this.width = width;
            this.color = color;
        }

        @Override // android.text.style.ReplacementSpan
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            Intrinsics.checkNotNullParameter(text, "text");
            Intrinsics.checkNotNullParameter(paint, "paint");
            // The paint is shared with text drawing, so its style and color are saved here and
            // restored after the fill.
            Paint.Style style = paint.getStyle();
            int color2 = paint.getColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.color);
            // The rectangle covers the line from top to bottom, starting at the span's x offset.
            canvas.drawRect(x, (float) top, x + ((float) this.width), (float) bottom, paint);
            paint.setStyle(style);
            paint.setColor(color2);
        }

        @Override // android.text.style.ReplacementSpan
        public int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
            Intrinsics.checkNotNullParameter(paint, "paint");
            Intrinsics.checkNotNullParameter(charSequence, "text");
            return this.width;
        }
    }

    /**
     * Each label setter rebuilds every span through updateText.
     */
    public final void setLabelLeft(String left) {
        Intrinsics.checkNotNullParameter(left, "left");
        leftText = left;
        updateText();
    }

    public final void setLabelRight(String right) {
        Intrinsics.checkNotNullParameter(right, "right");
        rightText = right;
        updateText();
    }

    public static final class TypefaceSpan2 extends MetricAffectingSpan {
        public final Typeface typeface;

        public TypefaceSpan2(Typeface typeface2) {
            Intrinsics.checkNotNullParameter(typeface2, "typeface");
            this.typeface = typeface2;
        }

        public final void applyTypeface(Paint paint) {
            Typeface typeface2 = paint.getTypeface();
            Intrinsics.checkNotNullExpressionValue(typeface2, "paint.typeface");
            // Keeps the style bits the current typeface has but the new one lacks: 1 is bold and 2
            // is italic. Example: current 3 (bold italic) and new 1 (bold) give 3 & ~1 = 2, so
            // only italic is faked by skewing.
            int style = typeface2.getStyle() & (~this.typeface.getStyle());
            if ((style & 1) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((style & 2) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(this.typeface);
        }

        @Override // android.text.style.CharacterStyle
        public void updateDrawState(TextPaint textPaint) {
            Intrinsics.checkNotNullParameter(textPaint, "drawState");
            applyTypeface(textPaint);
        }

        @Override // android.text.style.MetricAffectingSpan
        public void updateMeasureState(TextPaint textPaint) {
            Intrinsics.checkNotNullParameter(textPaint, "paint");
            applyTypeface(textPaint);
        }
    }
}
