package app.widget.bubble;

/**
 * Layout resource ids (R.layout) under the names this code uses: the bubble with text only, with a
 * small, a big or a wrapping icon.
 */
public final class LayoutIds {
    public static final int stand_bubble_text = com.iqiyi.jiandan.R.layout.stand_bubble_text;
    public static final int stand_bubble_small_icon = com.iqiyi.jiandan.R.layout.stand_bubble_small_icon;
    public static final int stand_bubble_big_icon = com.iqiyi.jiandan.R.layout.stand_bubble_big_icon;
    public static final int stand_bubble_wrap_icon = com.iqiyi.jiandan.R.layout.stand_bubble_wrap_icon;

    private LayoutIds() {
    }
}
