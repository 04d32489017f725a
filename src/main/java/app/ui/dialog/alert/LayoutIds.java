package app.ui.dialog.alert;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class LayoutIds {
    public static final int view_custom_alert_dialog = com.iqiyi.jiandan.R.layout.view_custom_alert_dialog;

    private LayoutIds() {
    }
}
