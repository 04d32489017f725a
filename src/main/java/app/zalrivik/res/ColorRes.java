package app.zalrivik.res;

/**
 * Colour resource ids (R.color) under the names this code uses.
 */
public final class ColorRes {
    public static final int psdk_text_hint_color = com.iqiyi.jiandan.R.color.psdk_text_hint_color;

    private ColorRes() {
    }
}
