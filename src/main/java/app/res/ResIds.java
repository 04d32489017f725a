/*
 * Holds integer resource identifiers as static constants for views, tags, accessibility actions
 * and notification parts. Values rise in the same order as the names sort alphabetically. Every
 * field except one is a compile-time constant, so its value is inlined into the code that reads
 * it.
 */
package app.res;

/**
 * Final, with no methods; callers only read the constants.
 */
public final class ResIds {
    /**
     * Names sort as strings, so _10 comes after _1 and before _2. Values rise by one in that
     * sorted order, from 2131296300 to 2131296332 with no gaps.
     */
    public static final int accessibility_action_clickable_span = 2131296300;
    public static final int accessibility_custom_action_0 = 2131296301;
    public static final int accessibility_custom_action_1 = 2131296302;
    public static final int accessibility_custom_action_10 = 2131296303;
    public static final int accessibility_custom_action_11 = 2131296304;
    public static final int accessibility_custom_action_12 = 2131296305;
    public static final int accessibility_custom_action_13 = 2131296306;
    public static final int accessibility_custom_action_14 = 2131296307;
    public static final int accessibility_custom_action_15 = 2131296308;
    public static final int accessibility_custom_action_16 = 2131296309;
    public static final int accessibility_custom_action_17 = 2131296310;
    public static final int accessibility_custom_action_18 = 2131296311;
    public static final int accessibility_custom_action_19 = 2131296312;
    public static final int accessibility_custom_action_2 = 2131296313;
    public static final int accessibility_custom_action_20 = 2131296314;
    public static final int accessibility_custom_action_21 = 2131296315;
    public static final int accessibility_custom_action_22 = 2131296316;
    public static final int accessibility_custom_action_23 = 2131296317;
    public static final int accessibility_custom_action_24 = 2131296318;
    public static final int accessibility_custom_action_25 = 2131296319;
    public static final int accessibility_custom_action_26 = 2131296320;
    public static final int accessibility_custom_action_27 = 2131296321;
    public static final int accessibility_custom_action_28 = 2131296322;
    public static final int accessibility_custom_action_29 = 2131296323;
    public static final int accessibility_custom_action_3 = 2131296324;
    public static final int accessibility_custom_action_30 = 2131296325;
    public static final int accessibility_custom_action_31 = 2131296326;
    public static final int accessibility_custom_action_4 = 2131296327;
    public static final int accessibility_custom_action_5 = 2131296328;
    public static final int accessibility_custom_action_6 = 2131296329;
    public static final int accessibility_custom_action_7 = 2131296330;
    public static final int accessibility_custom_action_8 = 2131296331;
    public static final int accessibility_custom_action_9 = 2131296332;
    /**
     * From here on the values are not contiguous; for example, action_container is 2131296348 and
     * action_divider is 2131296351.
     */
    public static final int action_container = 2131296348;
    public static final int action_divider = 2131296351;
    public static final int action_image = 2131296352;
    public static final int action_text = 2131296358;
    public static final int actions = 2131296359;
    public static final int async = 2131296448;
    public static final int blocking = 2131296538;
    public static final int chronometer = 2131296696;
    public static final int click_debounce_action = 2131296713;
    /**
     * Declared without an initializer and assigned once in the static block below. Because of that
     * it is not a compile-time constant: readers load the field at run time instead of inlining
     * the value, and it cannot be used as a switch case label.
     */
    public static final int click_timestamp;
    public static final int dialog_button = 2131296940;
    public static final int forever = 2131297239;
    public static final int fragment_container_view_tag = 2131297252;
    public static final int icon = 2131297417;
    public static final int icon_group = 2131297420;
    public static final int info = 2131297483;
    public static final int italic = 2131297503;
    /**
     * line1 and line3 differ by two (2131297628 and 2131297630), so there is a gap in the values
     * between them.
     */
    public static final int line1 = 2131297628;
    public static final int line3 = 2131297630;
    public static final int normal = 2131297953;
    public static final int notification_background = 2131297956;
    public static final int notification_main_column = 2131297957;
    public static final int notification_main_column_container = 2131297958;
    public static final int right_icon = 2131298569;
    public static final int right_side = 2131298570;
    /**
     * The tag_ entries run from 2131299080 to 2131299094, with a gap after 2131299083.
     */
    public static final int tag_accessibility_actions = 2131299080;
    public static final int tag_accessibility_clickable_spans = 2131299081;
    public static final int tag_accessibility_heading = 2131299082;
    public static final int tag_accessibility_pane_title = 2131299083;
    public static final int tag_screen_reader_focusable = 2131299091;
    public static final int tag_transition_group = 2131299092;
    public static final int tag_unhandled_key_event_manager = 2131299093;
    public static final int tag_unhandled_key_listeners = 2131299094;
    public static final int text = 2131299142;
    public static final int text2 = 2131299143;
    public static final int time = 2131299222;
    public static final int title = 2131299241;
    public static final int visible_removing_fragment_view_tag = 2131299608;

    static {
        // Runs when the class is initialized. It gives click_timestamp 2131296715, which falls
        // between click_debounce_action and dialog_button in the sorted order.
        click_timestamp = 2131296715;
    }
}
