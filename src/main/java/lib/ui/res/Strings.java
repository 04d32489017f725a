package lib.ui.res;

/**
 * String resource ids (R.string) under the names this code uses.
 */
public final class Strings {
    public static final int cancel_dialog = com.iqiyi.jiandan.R.string.cancel_dialog;
    public static final int jump_dialog_open = com.iqiyi.jiandan.R.string.jump_dialog_open;
    public static final int jump_dialog_title = com.iqiyi.jiandan.R.string.jump_dialog_title;

    private Strings() {
    }
}
