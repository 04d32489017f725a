/*
 * A text view whose size comes from FontManager. The sizeLevel attribute picks a size key, the key
 * gives a dip size, and a result of zero or less falls back to 13 dip. onMeasure then lets the
 * global font level replace the measured height with a fixed pixel height set per level in layout
 * attributes. Only the constructors that receive attributes call applyAttributes. The context-only
 * constructor leaves sizeLevel at 4, the heights at 0 and the text size as it was.
 */
package org.velreren.context.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import ui.component.core.Styleable;
import app.font.FontLineHeightSpan;
import app.font.FontManager;

public class FontSizeTextView extends AppCompatTextView {
    public int sizeLevel = 4;
    public int heightL = 0;
    public int heightXL = 0;
    public int heightElder = 0;


    /**
     * The fields are read before the size is looked up, because getKeyString depends on sizeLevel.
     * The TypedArray is recycled in finally even if a read fails, and the heights are resolved to
     * whole pixels.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, Styleable.FontSizeTextView);
        try {
            sizeLevel = a.getInt(Styleable.FontSizeTextView_sizeKey, 4);
            heightL = a.getDimensionPixelSize(Styleable.FontSizeTextView_heightL, 0);
            heightXL = a.getDimensionPixelSize(Styleable.FontSizeTextView_heightXL, 0);
            heightElder = a.getDimensionPixelSize(Styleable.FontSizeTextView_heightElder, 0);
            int onlineSize = a.getDimensionPixelSize(Styleable.FontSizeTextView_onlineSize, 0);
            //Do not use onlineSize now.
        } finally {
            a.recycle();
        }
        float fontSize  = FontManager.getFontSize(getKeyString());
        if(fontSize <= 0){
            fontSize = 13;
        }
        // The size is applied as dip, so it scales with screen density; for example, 13 becomes 39
        // px at density 3.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    public FontSizeTextView(Context context) {
        super(context);
    }

    public FontSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public FontSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Update the text size by default text size key
     *
     * @param key
     */
    public void setFontSizeByKey(String key){
        // Uses the key directly and leaves sizeLevel unchanged, with the same 13 dip fallback as
        // applyAttributes.
        float fontSize = FontManager.getFontSize(key);
        if(fontSize <= 0){
            fontSize = 13;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    /**
     * For example, 9 gives base_font_size_2-1. Level 4 and any unlisted value, such as 19 or a
     * negative number, share base_font_size_2-2.
     */
    private String getKeyString() {
        switch (sizeLevel) {
            case 9:
                return "base_font_size_2-1";
            case 4:
                return "base_font_size_2-2";
            case 2:
                return "base_font_size_3-2";
            case 1:
                return "base_font_size_4-2";
            case 16:
                return "base_font_size_4-1";
            case 17:
                return "base_font_size_4-3";
            case 13:
                return "base_font_size_6-1";
            case 14:
                return "base_font_size_6-2";
            case 15:
                return "base_font_size_7-2";
            case 18:
                return "BASE_FONT_SIZE_1-2";
            case 6:
                return "base_font_size_1-1";
            case 3:
                return "base_font_size_3";
            case 5:
                return "base_font_size_2";
            case 10:
                return "base_font_size_3-1";
            case 12:
                return "base_font_size_6";
            case 7:
                return "base_font_size_5";
            case 11:
                return "base_font_size_4";
            case 8:
                return "base_font_size_1";
            case 0:
                return "base_font_size_8";
            default:
                return "base_font_size_2-2";
        }
    }

    private void setCustomText(CharSequence text) {
        if (text == null) {
            return;
        }
        int textSize = (int) getTextSize();
        SpannableStringBuilder ssb = text instanceof SpannableStringBuilder ? (SpannableStringBuilder) text : new SpannableStringBuilder(text);
        ssb.setSpan(new FontLineHeightSpan(textSize), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(ssb);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that the measured width exists; only the height is replaced
        // afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Nothing changes at STANDARD level or when all three heights are 0. At any other level
        // only that level's nonzero height applies. For example, at LARGE with heightL 120 the
        // view is 120 px tall whatever its text, while at ELDER with heightElder 0 the height
        // measured from the content is kept.
        if (FontManager.getFontLevel() != FontManager.FontLevel.STANDARD && (heightL != 0 || heightXL != 0 || heightElder != 0)) {
            if (FontManager.getFontLevel() == FontManager.FontLevel.LARGE && heightL != 0) {
                setMeasuredDimension(getMeasuredWidth(), heightL);
            }
            if (FontManager.getFontLevel() == FontManager.FontLevel.EXTRALARGE && heightXL !=0 ) {
                setMeasuredDimension(getMeasuredWidth(), heightXL);
            }
            if (FontManager.getFontLevel() == FontManager.FontLevel.ELDER && heightElder !=0) {
                setMeasuredDimension(getMeasuredWidth(), heightElder);
            }
        }
    }

    /**
     * These setters take pixel values and do not request a new layout, so a new height takes
     * effect at the next measure pass.
     */
    public void setHeightL(int heightL) {
        this.heightL = heightL;
    }

    public void setHeightXL(int heightXL) {
        this.heightXL = heightXL;
    }

    public void setHeightElder(int heightElder) {
        this.heightElder = heightElder;
    }
}
