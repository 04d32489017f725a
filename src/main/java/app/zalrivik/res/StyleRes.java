package app.zalrivik.res;

/**
 * Style resource ids (R.style) under the names this code uses.
 */
public final class StyleRes {
    public static final int psdk_add_trust_dialog = com.iqiyi.jiandan.R.style.psdk_add_trust_dialog;

    private StyleRes() {
    }
}
