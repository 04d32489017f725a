package app.ui.alert;

/**
 * Drawable resource ids (R.drawable) under the names GeneralAlertDialog uses.
 */
public final class AccountSafetyFragment {
    public static final int stand_dialog_bg_dark = com.iqiyi.jiandan.R.drawable.stand_dialog_bg_dark;

    private AccountSafetyFragment() {
    }
}
