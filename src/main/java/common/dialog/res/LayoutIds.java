package common.dialog.res;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class LayoutIds {
    public static final int customdialog_vertical_layout = com.iqiyi.jiandan.R.layout.customdialog_vertical_layout;

    private LayoutIds() {
    }
}
