package lib.login.core.res.gen.resource;

/**
 * Styleable resource ids (R.styleable) under the names this code uses.
 */
public final class StyleableRes {
    public static final int[] PLV = com.iqiyi.jiandan.R.styleable.PLV;
    public static final int PLV_line_level = com.iqiyi.jiandan.R.styleable.PLV_line_level;
    public static final int[] PRL = com.iqiyi.jiandan.R.styleable.PRL;
    public static final int PRL_show_rl_radius = com.iqiyi.jiandan.R.styleable.PRL_show_rl_radius;
    public static final int PRL_show_rl_type = com.iqiyi.jiandan.R.styleable.PRL_show_rl_type;
    public static final int[] PTB = com.iqiyi.jiandan.R.styleable.PTB;
    public static final int PTB_bottom_line_color = com.iqiyi.jiandan.R.styleable.PTB_bottom_line_color;
    public static final int PTB_center_text = com.iqiyi.jiandan.R.styleable.PTB_center_text;
    public static final int PTB_center_tv_visible = com.iqiyi.jiandan.R.styleable.PTB_center_tv_visible;
    public static final int PTB_has_bottom_line = com.iqiyi.jiandan.R.styleable.PTB_has_bottom_line;
    public static final int PTB_left_back_img_visibile = com.iqiyi.jiandan.R.styleable.PTB_left_back_img_visibile;
    public static final int PTB_left_drawable = com.iqiyi.jiandan.R.styleable.PTB_left_drawable;
    public static final int PTB_left_text = com.iqiyi.jiandan.R.styleable.PTB_left_text;
    public static final int PTB_left_text_visibile = com.iqiyi.jiandan.R.styleable.PTB_left_text_visibile;
    public static final int PTB_right_drawable = com.iqiyi.jiandan.R.styleable.PTB_right_drawable;
    public static final int PTB_right_iv_visible = com.iqiyi.jiandan.R.styleable.PTB_right_iv_visible;
    public static final int PTB_right_text = com.iqiyi.jiandan.R.styleable.PTB_right_text;
    public static final int PTB_right_tv_visible = com.iqiyi.jiandan.R.styleable.PTB_right_tv_visible;
    public static final int PTB_show_type = com.iqiyi.jiandan.R.styleable.PTB_show_type;
    public static final int PTB_title_match_big_size = com.iqiyi.jiandan.R.styleable.PTB_title_match_big_size;

    private StyleableRes() {
    }
}
