package ui.component.core;

/**
 * Styleable resource ids (R.styleable) under the names this code uses.
 */
public final class Styleable {
    public static final int[] FontSizeTextView = com.iqiyi.jiandan.R.styleable.FontSizeTextView;
    public static final int FontSizeTextView_heightElder = com.iqiyi.jiandan.R.styleable.FontSizeTextView_heightElder;
    public static final int FontSizeTextView_heightL = com.iqiyi.jiandan.R.styleable.FontSizeTextView_heightL;
    public static final int FontSizeTextView_heightXL = com.iqiyi.jiandan.R.styleable.FontSizeTextView_heightXL;
    public static final int FontSizeTextView_onlineSize = com.iqiyi.jiandan.R.styleable.FontSizeTextView_onlineSize;
    public static final int FontSizeTextView_sizeKey = com.iqiyi.jiandan.R.styleable.FontSizeTextView_sizeKey;

    private Styleable() {
    }
}
