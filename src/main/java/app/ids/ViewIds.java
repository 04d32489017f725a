/*
 * Holds fixed int identifiers, one public static final field per name, with no methods. Entries
 * are listed in name order, and their values rise in that same order, with gaps between some
 * neighbours. All but two are compile-time constants. router_empty_view and router_loading_view
 * are blank finals filled in by the static block at the end of the class.
 */
package app.ids;

/**
 * View id constants.
 */
public final class ViewIds {

  /**
   * javac inlines constants like this one into every class that reads them, so a changed value
   * here reaches callers only once they are recompiled too.
   */
  public static final int accessibility_action_clickable_span = 2131296300;
  /**
   * The 32 accessibility_custom_action_N fields take consecutive values from 2131296301 to
   * 2131296332, ordered by name as text rather than by N.
   */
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
  /**
   * Because of that text order, _2 follows _19. Its value is 2131296313, while
   * accessibility_custom_action_0 plus 2 gives 2131296303, which belongs to _10, so the value for
   * index N cannot be computed from _0.
   */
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
   * Names mix styles and are used exactly as spelled. Their order compares characters by code, so
   * action0 comes before action_bar and listMode before list_item.
   */
  public static final int action0 = 2131296335;
  public static final int action_bar = 2131296340;
  public static final int action_bar_activity_content = 2131296341;
  public static final int action_bar_container = 2131296342;
  public static final int action_bar_root = 2131296343;
  public static final int action_bar_spinner = 2131296344;
  public static final int action_bar_subtitle = 2131296345;
  public static final int action_bar_title = 2131296346;
  public static final int action_container = 2131296348;
  public static final int action_context_bar = 2131296349;
  public static final int action_divider = 2131296351;
  public static final int action_image = 2131296352;
  public static final int action_menu_divider = 2131296353;
  public static final int action_menu_presenter = 2131296354;
  public static final int action_mode_bar = 2131296355;
  public static final int action_mode_bar_stub = 2131296356;
  public static final int action_mode_close_button = 2131296357;
  public static final int action_text = 2131296358;
  public static final int actions = 2131296359;
  public static final int activity_chooser_view_content = 2131296361;
  /**
   * Neighbouring values need not differ by one: add is 2131296374, while the entry before it is
   * 2131296361.
   */
  public static final int add = 2131296374;
  public static final int alertTitle = 2131296414;
  public static final int async = 2131296448;
  public static final int blocking = 2131296538;
  public static final int bottom = 2131296544;
  public static final int buttonPanel = 2131296597;
  public static final int cancel_action = 2131296609;
  public static final int checkbox = 2131296682;
  public static final int checked = 2131296683;
  public static final int chronometer = 2131296696;
  public static final int content = 2131296784;
  public static final int contentPanel = 2131296787;
  public static final int custom = 2131296869;
  public static final int customPanel = 2131296870;
  public static final int decor_content_parent = 2131296902;
  public static final int default_activity_button = 2131296907;
  public static final int dialog_button = 2131296940;
  public static final int edit_query = 2131297022;
  public static final int end = 2131297083;
  public static final int end_padder = 2131297085;
  public static final int expand_activities_button = 2131297131;
  public static final int expanded_menu = 2131297132;
  public static final int forever = 2131297239;
  public static final int group_divider = 2131297303;
  public static final int home = 2131297348;
  public static final int icon = 2131297417;
  public static final int icon_group = 2131297420;
  public static final int image = 2131297430;
  public static final int info = 2131297483;
  public static final int italic = 2131297503;
  public static final int lab_footer = 2131297581;
  public static final int lab_footer_circle_loading = 2131297582;
  public static final int left = 2131297603;
  public static final int line1 = 2131297628;
  public static final int line3 = 2131297630;
  public static final int listMode = 2131297649;
  public static final int list_item = 2131297651;
  public static final int media_actions = 2131297772;
  public static final int message = 2131297795;
  public static final int multiply = 2131297879;
  public static final int none = 2131297951;
  public static final int normal = 2131297953;
  public static final int notification_background = 2131297956;
  public static final int notification_main_column = 2131297957;
  public static final int notification_main_column_container = 2131297958;
  public static final int off = 2131297960;
  public static final int on = 2131297961;
  public static final int parentPanel = 2131298033;
  public static final int popup_back = 2131298138;
  public static final int popup_back_arrow = 2131298139;
  public static final int popup_close = 2131298140;
  public static final int popup_container = 2131298141;
  public static final int popup_content = 2131298142;
  public static final int popup_guide = 2131298143;
  public static final int popup_left_back = 2131298144;
  public static final int popup_left_back_text = 2131298145;
  public static final int popup_logo = 2131298146;
  public static final int progress_circular = 2131298209;
  public static final int progress_horizontal = 2131298210;
  public static final int radio = 2131298479;
  public static final int right = 2131298562;
  public static final int right_icon = 2131298569;
  public static final int right_side = 2131298570;
  /**
   * Declared without a value, so this is a blank final and not a constant variable. Other classes
   * read it at run time, which triggers initialization of ViewIds, and it cannot serve as a switch
   * case label or an annotation value.
   */
  public static final int router_empty_view;
  /**
   * Like router_empty_view, its value comes from the static block, and the compiler requires that
   * block to assign it exactly once.
   */
  public static final int router_loading_view;
  /**
   * Unlike its two neighbours, this field has an inline value and is a compile-time constant, even
   * though the three values are consecutive.
   */
  public static final int router_title_bar = 2131298612;
  public static final int screen = 2131298648;
  public static final int scrollIndicatorDown = 2131298650;
  public static final int scrollIndicatorUp = 2131298651;
  public static final int scrollView = 2131298653;
  public static final int search_badge = 2131298690;
  public static final int search_bar = 2131298691;
  public static final int search_button = 2131298692;
  public static final int search_close_btn = 2131298693;
  public static final int search_edit_frame = 2131298695;
  public static final int search_go_btn = 2131298696;
  public static final int search_mag_icon = 2131298699;
  public static final int search_plate = 2131298700;
  public static final int search_src_text = 2131298701;
  public static final int search_voice_btn = 2131298702;
  public static final int select_dialog_listview = 2131298729;
  public static final int shortcut = 2131298821;
  public static final int spacer = 2131298907;
  public static final int split_action_bar = 2131298920;
  public static final int src_atop = 2131298925;
  public static final int src_in = 2131298926;
  public static final int src_over = 2131298927;
  public static final int start = 2131298960;
  public static final int status_bar_latest_event_content = 2131298977;
  public static final int submenuarrow = 2131299011;
  public static final int submit_area = 2131299014;
  public static final int tabMode = 2131299057;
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
  public static final int textSpacerNoButtons = 2131299162;
  public static final int textSpacerNoTitle = 2131299163;
  public static final int textView1 = 2131299175;
  public static final int time = 2131299222;
  public static final int title = 2131299241;
  public static final int titleDividerNoCustom = 2131299245;
  public static final int title_template = 2131299257;
  public static final int top = 2131299266;
  public static final int topPanel = 2131299271;
  public static final int unchecked = 2131299496;
  public static final int uniform = 2131299497;
  public static final int up = 2131299500;
  public static final int wrap_content = 2131299634;

  static {
    // Assigns 2131298610 and 2131298611, which fall between right_side and router_title_bar in the
    // value order. Removing either line is a compile error, because a blank static final must be
    // assigned.
    router_empty_view = 2131298610;
    router_loading_view = 2131298611;
  }
}
