package app.ui.base.widget.styles;

/**
 * Styleable resource ids (R.styleable) under the names this code uses.
 */
public final class LottieStyleable {
    public static final int[] LottieAnimationView = com.iqiyi.jiandan.R.styleable.LottieAnimationView;
    public static final int LottieAnimationView_lottie_autoPlay = com.iqiyi.jiandan.R.styleable.LottieAnimationView_lottie_autoPlay;
    public static final int LottieAnimationView_lottie_fileName = com.iqiyi.jiandan.R.styleable.LottieAnimationView_lottie_fileName;

    private LottieStyleable() {
    }
}
