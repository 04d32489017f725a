package app.widget.bubble;

/**
 * Drawable resource ids (R.drawable) under the names this code uses: the bubble's close icons.
 */
public final class DrawableIds {
    public static final int common_icon_close_white_icon = com.iqiyi.jiandan.R.drawable.common_icon_close_white_icon;
    public static final int common_icon_arrow_grey = com.iqiyi.jiandan.R.drawable.common_icon_arrow_grey;

    private DrawableIds() {
    }
}
