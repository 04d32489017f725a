package base.core.res;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class ViewIds {
    public static final int empty_btn = com.iqiyi.jiandan.R.id.empty_btn;
    public static final int empty_image = com.iqiyi.jiandan.R.id.empty_image;
    public static final int empty_page_container = com.iqiyi.jiandan.R.id.empty_page_container;
    public static final int empty_text = com.iqiyi.jiandan.R.id.empty_text;

    private ViewIds() {
    }
}
