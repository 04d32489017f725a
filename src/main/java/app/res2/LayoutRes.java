/*
 * Holds layout resource ids as compile-time int constants inlined into their readers; the eleven
 * values run consecutively from 2131493413 to 2131493423 in name order, each one more than the
 * entry before it.
 */
package app.res2;

public final class LayoutRes
{
    public static final int pp_guide_layout = 2131493413;
    public static final int pp_horizontal_pulllayout_header = 2131493414;
    public static final int pp_layout_tab_bottom = 2131493415;
    public static final int pp_layout_tab_left = 2131493416;
    public static final int pp_layout_tab_right = 2131493417;
    public static final int pp_layout_tab_top_new = 2131493418;
    public static final int pp_layout_tab_top_new_hp = 2131493419;
    public static final int pp_rotate_arrow = 2131493420;
    public static final int pp_sw_progresspie_green_dialog = 2131493421;
    public static final int pp_toast_tips_default = 2131493422;
    public static final int pp_toast_tips_default_right = 2131493423;
}
