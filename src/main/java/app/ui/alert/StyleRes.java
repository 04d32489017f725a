package app.ui.alert;

/**
 * Style resource ids (R.style) under the names GeneralAlertDialog uses.
 */
public final class StyleRes {
    public static final int standard_dialog_style = com.iqiyi.jiandan.R.style.standard_dialog_style;

    private StyleRes() {
    }
}
