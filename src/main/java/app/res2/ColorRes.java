/*
 * Maps color resource names to integer ids held as compile-time int constants, so Java inlines
 * each value into the classes that read it, and a changed value reaches those classes only once
 * they are recompiled. The values rise strictly in the same order as the names, and no two are
 * equal, so a new entry's value decides where it sorts among the others.
 */
package app.res2;

public final class ColorRes
{
    public static final int card_hit_rank_flipper_gray = 2131099823;
    public static final int card_hit_rank_flipper_orange = 2131099824;
    public static final int color_17FFA5 = 2131099842;
    public static final int color_ffffff = 2131099931;
    public static final int default_background_color = 2131100064;
    public static final int default_background_color_green = 2131100065;
    public static final int default_progress_color = 2131100073;
    public static final int default_progress_color_green = 2131100074;
    public static final int default_stroke_color = 2131100075;
    public static final int default_stroke_color_green = 2131100076;
    public static final int default_text_color = 2131100077;
    public static final int default_text_color_green = 2131100078;
    public static final int google_blue = 2131100162;
    public static final int google_green = 2131100163;
    public static final int google_red = 2131100164;
    public static final int google_yellow = 2131100165;
    public static final int gray = 2131100166;
    public static final int gray_green = 2131100171;
    public static final int pp_color_353535 = 2131100318;
    public static final int pp_color_red_dot_bg = 2131100319;
    public static final int title_bar_bg_color = 2131100455;
    public static final int white = 2131100490;
}
