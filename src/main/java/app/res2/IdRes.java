/*
 * Holds view id constants as compile-time ints, so each value is inlined where it is read and a
 * changed value reaches readers only after they are recompiled. Names are case-sensitive, so
 * upper-case and lower-case spellings are separate ids, and values ascend in the names' character
 * order, upper case before lower case.
 */
package app.res2;

public final class IdRes
{
    /**
     * The upper-case group from BLOCK to TRIANGLE spans 2131296257 to 2131296294, below every
     * lower-case id.
     */
    public static final int BLOCK = 2131296257;
    public static final int BOTTOM = 2131296258;
    public static final int LEFT = 2131296275;
    public static final int NORMAL = 2131296280;
    public static final int RIGHT = 2131296284;
    public static final int TOP = 2131296291;
    public static final int TRIANGLE = 2131296294;
    /**
     * bottom (2131296544) is a different id from BOTTOM (2131296258); left, right and top split
     * from LEFT, RIGHT and TOP the same way.
     */
    public static final int bottom = 2131296544;
    public static final int center = 2131296631;
    public static final int circles = 2131296698;
    public static final int female = 2131297163;
    public static final int iv_tab_icon = 2131297549;
    public static final int left = 2131297603;
    public static final int ll_tap = 2131297691;
    public static final int man = 2131297741;
    public static final int material = 2131297766;
    public static final int none = 2131297951;
    /**
     * The pp_guide_ entries that follow run consecutively from 2131298167 to 2131298172, between
     * this arrow pair and the pp_horizontal_pull_ group.
     */
    public static final int pp_fresh_arraw = 2131298165;
    public static final int pp_fresh_arraw_container = 2131298166;
    public static final int pp_guide_arrow_down = 2131298167;
    public static final int pp_guide_arrow_up = 2131298168;
    public static final int pp_guide_img_left = 2131298169;
    public static final int pp_guide_img_right = 2131298170;
    public static final int pp_guide_layout = 2131298171;
    public static final int pp_guide_text = 2131298172;
    public static final int pp_horizontal_pull_tv = 2131298173;
    public static final int pp_horizontal_pull_view = 2131298174;
    public static final int pp_horizontal_pull_waterdrop = 2131298175;
    public static final int radial = 2131298478;
    public static final int right = 2131298562;
    public static final int ring = 2131298572;
    public static final int rtv_msg_tip = 2131298617;
    public static final int sw_progresspieview = 2131299039;
    public static final int sw_progresspieview_action_text = 2131299040;
    public static final int sw_progresspiew_progress_text = 2131299041;
    public static final int sw_progresspiew_text = 2131299042;
    public static final int top = 2131299266;
    public static final int tv_tab_title = 2131299450;
    public static final int water_drop = 2131299620;
}
