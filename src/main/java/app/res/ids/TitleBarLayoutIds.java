package app.res.ids;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class TitleBarLayoutIds {
    public static final int phone_title_bar = com.iqiyi.jiandan.R.layout.phone_title_bar;

    private TitleBarLayoutIds() {
    }
}
