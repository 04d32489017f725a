package common.dialog.res;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class ViewIds {
    public static final int cancel_btn = com.iqiyi.jiandan.R.id.cancel_btn;
    public static final int confirm_btn = com.iqiyi.jiandan.R.id.confirm_btn;
    public static final int img = com.iqiyi.jiandan.R.id.img;
    public static final int layout = com.iqiyi.jiandan.R.id.layout;
    public static final int ll_content = com.iqiyi.jiandan.R.id.ll_content;
    public static final int message = com.iqiyi.jiandan.R.id.message;
    public static final int neutral_btn = com.iqiyi.jiandan.R.id.neutral_btn;
    public static final int second_line = com.iqiyi.jiandan.R.id.second_line;
    public static final int single_line = com.iqiyi.jiandan.R.id.single_line;
    public static final int title = com.iqiyi.jiandan.R.id.title;

    private ViewIds() {
    }
}
