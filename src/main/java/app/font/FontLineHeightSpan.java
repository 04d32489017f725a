/*
 * Sets every line to the lineHeight field and ignores the lineHeight parameter. Descent is scaled
 * by target over original height and ascent is placed lineHeight above it; for example, ascent
 * -20, descent 5 and target 30 give descent 6 and ascent -24.
 */
package app.font;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * 按目标行高等比缩放字体度量.
 */
public class FontLineHeightSpan implements LineHeightSpan {
    public final int lineHeight;
    public FontLineHeightSpan(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void chooseHeight(CharSequence text, int start,
                             int end, int spanStartV, int lineHeight, Paint.FontMetricsInt fm) {
        int originHeight = fm.descent - fm.ascent;
        if(originHeight <= 0) {
            return;
        }
        float ratio = (this.lineHeight * 1.0f / originHeight);
        int dy = Math.round(fm.descent * ratio);
        fm.descent = dy;
        fm.ascent = fm.descent - this.lineHeight;
    }
}
