package app.res.ids;

/**
 * Styleable resource ids (R.styleable) under the names this code uses.
 */
public final class TitleBarStyleables {
    public static final int[] Titlebar = com.iqiyi.jiandan.R.styleable.Titlebar;
    public static final int Titlebar_adjustFont = com.iqiyi.jiandan.R.styleable.Titlebar_adjustFont;
    public static final int Titlebar_dividerColor = com.iqiyi.jiandan.R.styleable.Titlebar_dividerColor;
    public static final int Titlebar_enableSkin = com.iqiyi.jiandan.R.styleable.Titlebar_enableSkin;
    public static final int Titlebar_homeAsUp = com.iqiyi.jiandan.R.styleable.Titlebar_homeAsUp;
    public static final int Titlebar_menuItemTextColor = com.iqiyi.jiandan.R.styleable.Titlebar_menuItemTextColor;
    public static final int Titlebar_menuItemTextSize = com.iqiyi.jiandan.R.styleable.Titlebar_menuItemTextSize;
    public static final int Titlebar_menuItemTextStyle = com.iqiyi.jiandan.R.styleable.Titlebar_menuItemTextStyle;
    public static final int Titlebar_menuSpace = com.iqiyi.jiandan.R.styleable.Titlebar_menuSpace;
    public static final int Titlebar_showTitle = com.iqiyi.jiandan.R.styleable.Titlebar_showTitle;
    public static final int Titlebar_tb_logo = com.iqiyi.jiandan.R.styleable.Titlebar_tb_logo;
    public static final int Titlebar_tb_menu = com.iqiyi.jiandan.R.styleable.Titlebar_tb_menu;
    public static final int Titlebar_tb_title = com.iqiyi.jiandan.R.styleable.Titlebar_tb_title;
    public static final int Titlebar_titleTextColor = com.iqiyi.jiandan.R.styleable.Titlebar_titleTextColor;
    public static final int Titlebar_titleTextSize = com.iqiyi.jiandan.R.styleable.Titlebar_titleTextSize;

    private TitleBarStyleables() {
    }
}
