/*
 * Gives names to fixed int values: one public static final constant per name, grouped by shared
 * name prefixes and listed in ascending value order. Each is a static final int set from a
 * literal, so it is a compile-time constant. Code that reads one gets the number copied in when it
 * is compiled, so a changed value here only reaches callers after they are rebuilt.
 */
package app.login.page;

/**
 * Final, with only static fields, so it carries no instance state and exists only to hold the
 * constants below.
 */
public final class AnimRes {

    /**
     * The first twelve names take twelve consecutive values, 2130771968 through 2130771979, each
     * one more than the one before.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * The run breaks here: the values jump from 2130771979 to 2130771983, so the three values in
     * between have no name in this class.
     */
    public static final int anim_bottom_popup_in = 2130771983;
    public static final int anim_bottom_popup_out = 2130771984;
    /**
     * Checkbox and radio names fill one unbroken run from 2130771987 to 2130771998; paired names
     * differ only in their to_checked/to_unchecked or to_on/to_off part.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771987;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771988;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771989;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771990;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771991;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771992;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771993;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771994;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771995;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771996;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771997;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771998;
    public static final int category_retain_pop_in = 2130771999;
    public static final int category_retain_pop_out = 2130772000;
    /**
     * Another gap: 2130772000 is followed by 2130772017, leaving sixteen values unnamed.
     */
    public static final int feed_video_icon_more_anim_up_hide = 2130772017;
    public static final int feed_video_icon_more_anim_up_show = 2130772018;
    public static final int feed_video_icon_more_menu_anim_hide = 2130772019;
    public static final int feed_video_icon_more_menu_anim_show = 2130772020;
    /**
     * The twelve feedback_popup names cover left, mid and right, crossed with up or down and with
     * show or hide, and take 2130772021 through 2130772032 without gaps.
     */
    public static final int feedback_popup_left_anim_down_hide = 2130772021;
    public static final int feedback_popup_left_anim_down_show = 2130772022;
    public static final int feedback_popup_left_anim_up_hide = 2130772023;
    public static final int feedback_popup_left_anim_up_show = 2130772024;
    public static final int feedback_popup_mid_anim_down_hide = 2130772025;
    public static final int feedback_popup_mid_anim_down_show = 2130772026;
    public static final int feedback_popup_mid_anim_up_hide = 2130772027;
    public static final int feedback_popup_mid_anim_up_show = 2130772028;
    public static final int feedback_popup_right_anim_down_hide = 2130772029;
    public static final int feedback_popup_right_anim_down_show = 2130772030;
    public static final int feedback_popup_right_anim_up_hide = 2130772031;
    public static final int feedback_popup_right_anim_up_show = 2130772032;
    public static final int fragment_close_enter = 2130772033;
    public static final int fragment_close_exit = 2130772034;
    public static final int fragment_fade_enter = 2130772035;
    public static final int fragment_fade_exit = 2130772036;
    public static final int fragment_fast_out_extra_slow_in = 2130772037;
    public static final int fragment_open_enter = 2130772038;
    public static final int fragment_open_exit = 2130772039;
    /**
     * After fragment_open_exit at 2130772039 the values resume at 2130772054, so fourteen values
     * are unnamed.
     */
    public static final int pop_scale_alpha_enter = 2130772054;
    public static final int pop_scale_alpha_exit = 2130772055;
    public static final int popup_enter = 2130772056;
    public static final int popup_exit = 2130772057;
    /**
     * The psdk_ names form a single run from 2130772058 to 2130772066; the _150 and _250 suffixes
     * separate otherwise identical slide names.
     */
    public static final int psdk_phone_account_vcode_refresh_anim = 2130772058;
    public static final int psdk_slide_in_bottom_150 = 2130772059;
    public static final int psdk_slide_in_bottom_250 = 2130772060;
    public static final int psdk_slide_in_front_global = 2130772061;
    public static final int psdk_slide_in_right_global = 2130772062;
    public static final int psdk_slide_out_back_global = 2130772063;
    public static final int psdk_slide_out_bottom_150 = 2130772064;
    public static final int psdk_slide_out_bottom_250 = 2130772065;
    public static final int psdk_slide_out_right_global = 2130772066;
    public static final int slide_in_front_global = 2130772078;
    public static final int slide_in_front_noalpha_global = 2130772079;
    public static final int slide_in_right_global = 2130772080;
    public static final int slide_out_back_global = 2130772081;
    public static final int slide_out_back_noalpha_global = 2130772082;
    /**
     * The only one-value gap: slide_out_back_noalpha_global holds 2130772082 and this name skips
     * 2130772083.
     */
    public static final int slide_out_right_global = 2130772084;
    /**
     * Last pair, at 2130772085 and 2130772086; the values rise strictly all the way down, so no
     * two names share a value.
     */
    public static final int ugc_recommend_dialog_in = 2130772085;
    public static final int ugc_recommend_dialog_out = 2130772086;
}
