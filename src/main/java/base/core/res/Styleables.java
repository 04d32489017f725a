package base.core.res;

/**
 * Styleable resource ids (R.styleable) under the names this code uses.
 */
public final class Styleables {
    public static final int[] EmptyView = com.iqiyi.jiandan.R.styleable.EmptyView;
    public static final int EmptyView_btnBackground = com.iqiyi.jiandan.R.styleable.EmptyView_btnBackground;
    public static final int EmptyView_btnText = com.iqiyi.jiandan.R.styleable.EmptyView_btnText;
    public static final int EmptyView_btnTextColor = com.iqiyi.jiandan.R.styleable.EmptyView_btnTextColor;
    public static final int EmptyView_imgMarginBottom = com.iqiyi.jiandan.R.styleable.EmptyView_imgMarginBottom;
    public static final int EmptyView_imgMarginTop = com.iqiyi.jiandan.R.styleable.EmptyView_imgMarginTop;
    public static final int EmptyView_imgSrc = com.iqiyi.jiandan.R.styleable.EmptyView_imgSrc;
    public static final int EmptyView_lottieAutoPlay = com.iqiyi.jiandan.R.styleable.EmptyView_lottieAutoPlay;
    public static final int EmptyView_lottieFileName = com.iqiyi.jiandan.R.styleable.EmptyView_lottieFileName;
    public static final int EmptyView_lottieImageAssetsFolder = com.iqiyi.jiandan.R.styleable.EmptyView_lottieImageAssetsFolder;
    public static final int EmptyView_lottieLoop = com.iqiyi.jiandan.R.styleable.EmptyView_lottieLoop;
    public static final int EmptyView_showBtn = com.iqiyi.jiandan.R.styleable.EmptyView_showBtn;
    public static final int EmptyView_text = com.iqiyi.jiandan.R.styleable.EmptyView_text;
    public static final int EmptyView_textColor = com.iqiyi.jiandan.R.styleable.EmptyView_textColor;
    public static final int[] IconViewClose = com.iqiyi.jiandan.R.styleable.IconViewClose;
    public static final int IconViewClose_circleBg = com.iqiyi.jiandan.R.styleable.IconViewClose_circleBg;
    public static final int IconViewClose_circleColor = com.iqiyi.jiandan.R.styleable.IconViewClose_circleColor;
    public static final int IconViewClose_circlePadding = com.iqiyi.jiandan.R.styleable.IconViewClose_circlePadding;
    public static final int IconViewClose_circleStrokeColor = com.iqiyi.jiandan.R.styleable.IconViewClose_circleStrokeColor;
    public static final int IconViewClose_circleStrokeWidth = com.iqiyi.jiandan.R.styleable.IconViewClose_circleStrokeWidth;
    public static final int IconViewClose_iconPadding = com.iqiyi.jiandan.R.styleable.IconViewClose_iconPadding;
    public static final int IconViewClose_iconStrokeWidth = com.iqiyi.jiandan.R.styleable.IconViewClose_iconStrokeWidth;
    public static final int IconViewClose_lineColor = com.iqiyi.jiandan.R.styleable.IconViewClose_lineColor;
    public static final int IconViewClose_lineColor1 = com.iqiyi.jiandan.R.styleable.IconViewClose_lineColor1;
    public static final int IconViewClose_lineColor2 = com.iqiyi.jiandan.R.styleable.IconViewClose_lineColor2;

    private Styleables() {
    }
}
