package lib.shared.resources;

/**
 * Styleable resource ids (R.styleable) under the names this code uses.
 */
public final class Styleable {
    public static final int[] JDSlidingView = com.iqiyi.jiandan.R.styleable.JDSlidingView;

    private Styleable() {
    }
}
