/*
 * A single-line text view that scrolls its text sideways in an endless loop. setMarqueeText
 * repeats the text, with transparent fixed-width gaps between copies, until the copies fill the
 * container width. startMarquee then scrolls by one text-plus-gap period, and computeScroll starts
 * a new round each time one finishes. Because the copies are identical, the jump back to offset
 * zero shows the same frame. The view stays invisible until the first startMarquee call.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

import app.config3.StyleableRes;

public final class JDMarqueeTextView extends AppCompatTextView {

    public Scroller scroller;

    /**
     * Read from styleable index 1. It sets how many copies are appended and scales the scroll
     * duration; it stays 0 when the attribute is absent.
     */
    public float containerWidth;

    /**
     * Width in pixels of the transparent gap between copies.
     */
    public float spacing;

    /**
     * One repeat period, the measured text width plus spacing, which is also the distance scrolled
     * each round.
     */
    public float textWidth;

    /**
     * True until startMarquee has run. computeScroll restarts only when it is false, so nothing
     * scrolls before the first explicit start.
     */
    public boolean ready = true;

    /**
     * The default duration of one marquee round, in millisecond.
     */
    private static final int roundDuration = 20000;

    public int rndDuration = roundDuration;


    public JDMarqueeTextView(Context context) {
        this(context, null);
    }

    public JDMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setSingleLine();
        setEllipsize(null);
        // Hidden until startMarquee makes it visible.
        setVisibility(View.INVISIBLE);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.JDMarqueeTextView, defStyleAttr, 0);
        try {
            // Attribute indices within the JDMarqueeTextView styleable
            containerWidth = a.getDimension(1, containerWidth);
            spacing = a.getDimension(0, spacing);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }

    }

    /**
     * Returns the duration of one marquee round.
     */
    public final int getRoundDuration() {
        return rndDuration;
    }

    /**
     * Sets the duration of one marquee round.
     *
     * @param duration the duration in millisecond
     */
    public final void setRndDuration(int duration) {
        this.rndDuration = duration;
    }

    /**
     * Called by the view system while drawing. Once the current round has finished, the next one
     * starts, so the scroll loops without end.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller != null && scroller.isFinished() && !ready) {
            startMarquee();
        }
    }

    public final void setMarqueeText(String text) {
        if (text != null) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            final Paint paint = getPaint();
            float width = paint.measureText(text);
            int shift = text.length();
            int duplicateCount = 1;
            if (width > 0 && width < containerWidth) {
                // Example: containerWidth 300 and width 70 give 4. The loop then appends 5 copies,
                // so with the original the string holds 6 copies. Text as wide as the container or
                // wider keeps 1, and 2 copies are appended.
                duplicateCount = (int) (containerWidth / width);
            }
            for (int index = 0; index <= duplicateCount; index++) {
                spannable.append(" ");
                spannable.append(text);
                // shift points at the space just appended, so the span replaces that one character
                // with the gap. For the text "ab", the spaces sit at 2, 5 and 8.
                spannable.setSpan(new FixedWidthSpan((int)spacing), shift, shift + 1, 0);
                shift += 1 + text.length();
            }
            textWidth = width + spacing;
            setText(spannable);
        }
    }

    /**
     *
     * Start marquee scroll on the text.
     */
    public final void startMarquee() {
        ready = true;
        if (true) {
            setHorizontallyScrolling(true);
            // Each round makes a new Scroller starting at offset 0, and the LinearInterpolator
            // keeps the speed constant.
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
            // This value is the scroll duration. For example, rndDuration 20000, textWidth 100 and
            // containerWidth 400 give 20000*100/400/5 = 1000 ms per period. A containerWidth of 0
            // makes the float division infinite, which the int cast turns into Integer.MAX_VALUE.
            int delay = (int) (rndDuration * (textWidth - 0) / containerWidth / 5.0);
            scroller.startScroll(0, 0, (int)textWidth, 0, delay);
            setVisibility(VISIBLE);
            invalidate();
            // Cleared after starting, so the next computeScroll that finds the scroller finished
            // begins another round.
            ready = false;
        }
    }

    /**
     *
     * A span which could occupy a fixed span of horizontal space in form of transparency.
     */
    public static final class FixedWidthSpan extends ReplacementSpan {
        public final int width;

        public FixedWidthSpan(final int width) {
            this.width = width;
        }

        @Override
        public void draw(
            Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint) {

            // The Paint is shared with the text run, so its style and color are saved and restored
            // around the transparent rectangle.
            final Paint.Style style = paint.getStyle();
            final int color = paint.getColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(x, top, x + width, bottom, paint);
            paint.setStyle(style);
            paint.setColor(color);
        }

        @Override
        public int getSize(
            Paint paint,
            CharSequence text,
            int start,
            int end,
            Paint.FontMetricsInt fm) {

            // Reports the fixed width whatever the replaced character is, and this is what widens
            // the gap. fm is left unchanged.
            return this.width;
        }
    }

}
