package app.ui.alert;

/**
 * View id resource ids (R.id) under the names GeneralAlertDialog uses.
 */
public final class IdRes {
    public static final int cancel_btn = com.iqiyi.jiandan.R.id.cancel_btn;
    public static final int close_img = com.iqiyi.jiandan.R.id.close_img;
    public static final int confirm_btn = com.iqiyi.jiandan.R.id.confirm_btn;
    public static final int divider = com.iqiyi.jiandan.R.id.divider;
    public static final int icon_img = com.iqiyi.jiandan.R.id.icon_img;
    public static final int id_btn_area = com.iqiyi.jiandan.R.id.id_btn_area;
    public static final int layout = com.iqiyi.jiandan.R.id.layout;
    public static final int ll_content = com.iqiyi.jiandan.R.id.ll_content;
    public static final int message = com.iqiyi.jiandan.R.id.message;
    public static final int neutral_btn = com.iqiyi.jiandan.R.id.neutral_btn;
    public static final int option_arrow = com.iqiyi.jiandan.R.id.option_arrow;
    public static final int option_btn = com.iqiyi.jiandan.R.id.option_btn;
    public static final int option_checkbox = com.iqiyi.jiandan.R.id.option_checkbox;
    public static final int option_ll = com.iqiyi.jiandan.R.id.option_ll;
    public static final int second_line = com.iqiyi.jiandan.R.id.second_line;
    public static final int single_line = com.iqiyi.jiandan.R.id.single_line;
    public static final int title = com.iqiyi.jiandan.R.id.title;

    private IdRes() {
    }
}
