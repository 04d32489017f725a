/*
 * Pairs each styleable group's int array of attribute ids with index constants that name positions
 * in that array: a constant set to N refers to slot N of the array with the group's name. The
 * static initializer fills every array and also assigns the index constants of PPCustomViewRound,
 * PPMsgView and ProgressPieView, which are blank finals, while every other index is a compile-time
 * constant. Each array lists its ids in ascending order, and its index constants run from 0 to its
 * length minus one in the order they are declared, so inserting an id shifts every later index in
 * that group.
 */
package app.res2;

public final class StyleableRes
{
    /**
     * Indexes 0 to 39 into the forty-slot BaseTabLayout array; as compile-time constants they are
     * inlined into readers and can serve as switch case labels.
     */
    public static final int BaseTabLayout_tl_divider_color = 0;
    public static final int BaseTabLayout_tl_divider_padding = 1;
    public static final int BaseTabLayout_tl_divider_width = 2;
    public static final int BaseTabLayout_tl_iconGravity = 3;
    public static final int BaseTabLayout_tl_iconHeight = 4;
    public static final int BaseTabLayout_tl_iconMargin = 5;
    public static final int BaseTabLayout_tl_iconVisible = 6;
    public static final int BaseTabLayout_tl_iconWidth = 7;
    public static final int BaseTabLayout_tl_indicatorGravity = 8;
    public static final int BaseTabLayout_tl_indicatorStyle = 9;
    public static final int BaseTabLayout_tl_indicator_anim_duration = 10;
    public static final int BaseTabLayout_tl_indicator_anim_enable = 11;
    public static final int BaseTabLayout_tl_indicator_bounce_enable = 12;
    public static final int BaseTabLayout_tl_indicator_color = 13;
    public static final int BaseTabLayout_tl_indicator_corner_radius = 14;
    public static final int BaseTabLayout_tl_indicator_height = 15;
    public static final int BaseTabLayout_tl_indicator_linkage = 16;
    public static final int BaseTabLayout_tl_indicator_margin_bottom = 17;
    public static final int BaseTabLayout_tl_indicator_margin_left = 18;
    public static final int BaseTabLayout_tl_indicator_margin_right = 19;
    public static final int BaseTabLayout_tl_indicator_margin_top = 20;
    public static final int BaseTabLayout_tl_indicator_unselect_color = 21;
    public static final int BaseTabLayout_tl_indicator_width = 22;
    public static final int BaseTabLayout_tl_indicator_width_equal_title = 23;
    public static final int BaseTabLayout_tl_selectTextSize = 24;
    public static final int BaseTabLayout_tl_tab_left_margin = 25;
    public static final int BaseTabLayout_tl_tab_padding = 26;
    public static final int BaseTabLayout_tl_tab_right_margin = 27;
    public static final int BaseTabLayout_tl_tab_space_equal = 28;
    public static final int BaseTabLayout_tl_tab_width = 29;
    public static final int BaseTabLayout_tl_textAllCaps = 30;
    public static final int BaseTabLayout_tl_textBold = 31;
    public static final int BaseTabLayout_tl_textSelectBold = 32;
    public static final int BaseTabLayout_tl_textSelectColor = 33;
    public static final int BaseTabLayout_tl_textUnselectColor = 34;
    /**
     * Worked example: index 35 selects slot 35 of BaseTabLayout, which the static block fills with
     * 2130970519.
     */
    public static final int BaseTabLayout_tl_textsize = 35;
    public static final int BaseTabLayout_tl_underlineGravity = 36;
    public static final int BaseTabLayout_tl_underline_color = 37;
    public static final int BaseTabLayout_tl_underline_height = 38;
    public static final int BaseTabLayout_tl_unselect_border_size = 39;
    /**
     * Declared without a value, so the static block must assign it exactly once; its length has to
     * stay 40 to cover every index above.
     */
    public static final int[] BaseTabLayout;
    /**
     * BubbleLayout indexes 0 to 6 match the seven-slot array; triangularLength, index 6, reads
     * 2130970551, the last and largest id.
     */
    public static final int BubbleLayout_background_color = 0;
    public static final int BubbleLayout_bubble_radius = 1;
    public static final int BubbleLayout_direction = 2;
    public static final int BubbleLayout_offset = 3;
    public static final int BubbleLayout_shadow_color = 4;
    public static final int BubbleLayout_shadow_size = 5;
    public static final int BubbleLayout_triangularLength = 6;
    public static final int[] BubbleLayout;
    /**
     * ExpandTextView's three indexes address a three-slot array whose ids 2130969013 to 2130969015
     * are consecutive.
     */
    public static final int ExpandTextView_ellipsizeDrawable = 0;
    public static final int ExpandTextView_ellipsizeMaxLines = 1;
    public static final int ExpandTextView_ellipsizeStr = 2;
    public static final int[] ExpandTextView;
    /**
     * Index 0 selects 2130969355 and index 1 selects 2130970107; the ids are not adjacent, so slot
     * order alone links each name to its id.
     */
    public static final int MiddleEllipsizeTextView_left_ellipsize_text = 0;
    public static final int MiddleEllipsizeTextView_right_complete_text = 1;
    public static final int[] MiddleEllipsizeTextView;
    /**
     * These nine are blank finals set in the static block rather than at declaration, so they are
     * not compile-time constants: readers fetch them at run time, which makes StyleableRes
     * initialize, and they cannot be used as switch case labels.
     */
    public static final int PPCustomViewRound_ppBackgroundColor;
    public static final int PPCustomViewRound_ppBorderColor;
    public static final int PPCustomViewRound_ppBorderWidth;
    public static final int PPCustomViewRound_ppRadius;
    public static final int PPCustomViewRound_ppRadiusAdjustBounds;
    public static final int PPCustomViewRound_ppRadiusBottomLeft;
    public static final int PPCustomViewRound_ppRadiusBottomRight;
    public static final int PPCustomViewRound_ppRadiusTopLeft;
    public static final int PPCustomViewRound_ppRadiusTopRight;
    /**
     * Nine slots, matching the indexes 0 to 8 that the static block assigns.
     */
    public static final int[] PPCustomViewRound;
    /**
     * Also blank finals; the static block sets them to 0 through 5 for the six-slot PPMsgView
     * array.
     */
    public static final int PPMsgView_mv_backgroundColor;
    public static final int PPMsgView_mv_cornerRadius;
    public static final int PPMsgView_mv_isRadiusHalfHeight;
    public static final int PPMsgView_mv_isWidthHeightEqual;
    public static final int PPMsgView_mv_strokeColor;
    public static final int PPMsgView_mv_strokeWidth;
    public static final int[] PPMsgView;
    /**
     * Compile-time indexes 0 to 4 for the five consecutive ids 2130969642 to 2130969646 in
     * ProgressBarWithNumber.
     */
    public static final int ProgressBarWithNumber_progress_text_bg_color = 0;
    public static final int ProgressBarWithNumber_progress_text_color = 1;
    public static final int ProgressBarWithNumber_progress_text_height = 2;
    public static final int ProgressBarWithNumber_progress_text_padding = 3;
    public static final int ProgressBarWithNumber_progress_text_size = 4;
    public static final int[] ProgressBarWithNumber;
    /**
     * Seventeen blank-final indexes assigned 0 to 16 in the static block; ppvTypeface, index 16,
     * reaches the array's last id 2130969618.
     */
    public static final int ProgressPieView_ppvBackgroundColor;
    public static final int ProgressPieView_ppvCounterclockwise;
    public static final int ProgressPieView_ppvImage;
    public static final int ProgressPieView_ppvInverted;
    public static final int ProgressPieView_ppvMax;
    public static final int ProgressPieView_ppvProgress;
    public static final int ProgressPieView_ppvProgressColor;
    public static final int ProgressPieView_ppvProgressFillType;
    public static final int ProgressPieView_ppvShowStroke;
    public static final int ProgressPieView_ppvShowText;
    public static final int ProgressPieView_ppvStartAngle;
    public static final int ProgressPieView_ppvStrokeColor;
    public static final int ProgressPieView_ppvStrokeWidth;
    public static final int ProgressPieView_ppvText;
    public static final int ProgressPieView_ppvTextColor;
    public static final int ProgressPieView_ppvTextSize;
    public static final int ProgressPieView_ppvTypeface;
    public static final int[] ProgressPieView;
    /**
     * The three QZDrawerView ids are far apart (2130968659, 2130969147, 2130969450), so each index
     * stays tied to its slot only by position.
     */
    public static final int QZDrawerView_autoClose = 0;
    public static final int QZDrawerView_headMax = 1;
    public static final int QZDrawerView_measureHeaderUnspecified = 2;
    public static final int[] QZDrawerView;
    /**
     * The single index 0 pairs with a one-element array built by an array initializer instead of
     * slot-by-slot stores.
     */
    public static final int RoundCornerRelativeLayout_rl_round_radius = 0;
    public static final int[] RoundCornerRelativeLayout;
    /**
     * Slot 0 of RoundedImageViewSDK holds 16843037, far below the other seven ids, so it sorts
     * first and the array stays ascending.
     */
    public static final int RoundedImageViewSDK_android_scaleType = 0;
    public static final int RoundedImageViewSDK_sdk_circle = 1;
    public static final int RoundedImageViewSDK_sdk_corner_radius = 2;
    public static final int RoundedImageViewSDK_sdk_mutate_background = 3;
    public static final int RoundedImageViewSDK_sdk_oval = 4;
    public static final int RoundedImageViewSDK_sdk_ppq_border_color = 5;
    public static final int RoundedImageViewSDK_sdk_ppq_border_width = 6;
    public static final int RoundedImageViewSDK_sdk_sex = 7;
    public static final int[] RoundedImageViewSDK;
    /**
     * TileImageView indexes 0 to 5 follow the names' alphabetical order, which is also the
     * ascending order of the six ids.
     */
    public static final int TileImageView_assetName = 0;
    public static final int TileImageView_panEnabled = 1;
    public static final int TileImageView_quickScaleEnabled = 2;
    public static final int TileImageView_src = 3;
    public static final int TileImageView_tileBackgroundColor = 4;
    public static final int TileImageView_zoomEnabled = 5;
    public static final int[] TileImageView;
    /**
     * Index 0 reads 2130968866 and index 1 reads 2130970556 from pp_style_pull_refresh.
     */
    public static final int pp_style_pull_refresh_colors = 0;
    public static final int pp_style_pull_refresh_type = 1;
    public static final int[] pp_style_pull_refresh;

    /**
     * Runs once, when the class is first initialized; it must assign every blank final exactly
     * once or the class does not compile.
     */
    static
    {
        // Sets the blank-final indexes first; each group counts up from 0 in declaration order,
        // matching its array below.
        PPCustomViewRound_ppBackgroundColor = 0;
        PPCustomViewRound_ppBorderColor = 1;
        PPCustomViewRound_ppBorderWidth = 2;
        PPCustomViewRound_ppRadius = 3;
        PPCustomViewRound_ppRadiusAdjustBounds = 4;
        PPCustomViewRound_ppRadiusBottomLeft = 5;
        PPCustomViewRound_ppRadiusBottomRight = 6;
        PPCustomViewRound_ppRadiusTopLeft = 7;
        PPCustomViewRound_ppRadiusTopRight = 8;
        PPMsgView_mv_backgroundColor = 0;
        PPMsgView_mv_cornerRadius = 1;
        PPMsgView_mv_isRadiusHalfHeight = 2;
        PPMsgView_mv_isWidthHeightEqual = 3;
        PPMsgView_mv_strokeColor = 4;
        PPMsgView_mv_strokeWidth = 5;
        ProgressPieView_ppvBackgroundColor = 0;
        ProgressPieView_ppvCounterclockwise = 1;
        ProgressPieView_ppvImage = 2;
        ProgressPieView_ppvInverted = 3;
        ProgressPieView_ppvMax = 4;
        ProgressPieView_ppvProgress = 5;
        ProgressPieView_ppvProgressColor = 6;
        ProgressPieView_ppvProgressFillType = 7;
        ProgressPieView_ppvShowStroke = 8;
        ProgressPieView_ppvShowText = 9;
        ProgressPieView_ppvStartAngle = 10;
        ProgressPieView_ppvStrokeColor = 11;
        ProgressPieView_ppvStrokeWidth = 12;
        ProgressPieView_ppvText = 13;
        ProgressPieView_ppvTextColor = 14;
        ProgressPieView_ppvTextSize = 15;
        ProgressPieView_ppvTypeface = 16;
        // Each array is built in a local variable and then stored in its final field, so the field
        // is written once, after all slots are filled.
        int[] baseTabLayoutAttrs = new int[40];
        // Forty consecutive ids from 2130970484 to 2130970523: slot k holds 2130970484 plus k, so
        // index 35 yields 2130970519.
        baseTabLayoutAttrs[0] = 2130970484;
        baseTabLayoutAttrs[1] = 2130970485;
        baseTabLayoutAttrs[2] = 2130970486;
        baseTabLayoutAttrs[3] = 2130970487;
        baseTabLayoutAttrs[4] = 2130970488;
        baseTabLayoutAttrs[5] = 2130970489;
        baseTabLayoutAttrs[6] = 2130970490;
        baseTabLayoutAttrs[7] = 2130970491;
        baseTabLayoutAttrs[8] = 2130970492;
        baseTabLayoutAttrs[9] = 2130970493;
        baseTabLayoutAttrs[10] = 2130970494;
        baseTabLayoutAttrs[11] = 2130970495;
        baseTabLayoutAttrs[12] = 2130970496;
        baseTabLayoutAttrs[13] = 2130970497;
        baseTabLayoutAttrs[14] = 2130970498;
        baseTabLayoutAttrs[15] = 2130970499;
        baseTabLayoutAttrs[16] = 2130970500;
        baseTabLayoutAttrs[17] = 2130970501;
        baseTabLayoutAttrs[18] = 2130970502;
        baseTabLayoutAttrs[19] = 2130970503;
        baseTabLayoutAttrs[20] = 2130970504;
        baseTabLayoutAttrs[21] = 2130970505;
        baseTabLayoutAttrs[22] = 2130970506;
        baseTabLayoutAttrs[23] = 2130970507;
        baseTabLayoutAttrs[24] = 2130970508;
        baseTabLayoutAttrs[25] = 2130970509;
        baseTabLayoutAttrs[26] = 2130970510;
        baseTabLayoutAttrs[27] = 2130970511;
        baseTabLayoutAttrs[28] = 2130970512;
        baseTabLayoutAttrs[29] = 2130970513;
        baseTabLayoutAttrs[30] = 2130970514;
        baseTabLayoutAttrs[31] = 2130970515;
        baseTabLayoutAttrs[32] = 2130970516;
        baseTabLayoutAttrs[33] = 2130970517;
        baseTabLayoutAttrs[34] = 2130970518;
        baseTabLayoutAttrs[35] = 2130970519;
        baseTabLayoutAttrs[36] = 2130970520;
        baseTabLayoutAttrs[37] = 2130970521;
        baseTabLayoutAttrs[38] = 2130970522;
        baseTabLayoutAttrs[39] = 2130970523;
        BaseTabLayout = baseTabLayoutAttrs;
        // Seven ids, not consecutive but rising from slot 0 to slot 6.
        int[] bubbleLayoutAttrs = new int[7];
        bubbleLayoutAttrs[0] = 2130968684;
        bubbleLayoutAttrs[1] = 2130968743;
        bubbleLayoutAttrs[2] = 2130968966;
        bubbleLayoutAttrs[3] = 2130969524;
        bubbleLayoutAttrs[4] = 2130970165;
        bubbleLayoutAttrs[5] = 2130970166;
        bubbleLayoutAttrs[6] = 2130970551;
        BubbleLayout = bubbleLayoutAttrs;
        int[] expandTextViewAttrs = new int[3];
        expandTextViewAttrs[0] = 2130969013;
        expandTextViewAttrs[1] = 2130969014;
        expandTextViewAttrs[2] = 2130969015;
        ExpandTextView = expandTextViewAttrs;
        int[] middleEllipsizeAttrs = new int[2];
        middleEllipsizeAttrs[0] = 2130969355;
        middleEllipsizeAttrs[1] = 2130970107;
        MiddleEllipsizeTextView = middleEllipsizeAttrs;
        // Nine consecutive ids, 2130969593 to 2130969601, read through the blank-final
        // PPCustomViewRound indexes set above.
        int[] customViewRoundAttrs = new int[9];
        customViewRoundAttrs[0] = 2130969593;
        customViewRoundAttrs[1] = 2130969594;
        customViewRoundAttrs[2] = 2130969595;
        customViewRoundAttrs[3] = 2130969596;
        customViewRoundAttrs[4] = 2130969597;
        customViewRoundAttrs[5] = 2130969598;
        customViewRoundAttrs[6] = 2130969599;
        customViewRoundAttrs[7] = 2130969600;
        customViewRoundAttrs[8] = 2130969601;
        PPCustomViewRound = customViewRoundAttrs;
        // Six consecutive ids, 2130969504 to 2130969509, for the PPMsgView indexes 0 to 5.
        int[] msgViewAttrs = new int[6];
        msgViewAttrs[0] = 2130969504;
        msgViewAttrs[1] = 2130969505;
        msgViewAttrs[2] = 2130969506;
        msgViewAttrs[3] = 2130969507;
        msgViewAttrs[4] = 2130969508;
        msgViewAttrs[5] = 2130969509;
        PPMsgView = msgViewAttrs;
        int[] progressBarAttrs = new int[5];
        progressBarAttrs[0] = 2130969642;
        progressBarAttrs[1] = 2130969643;
        progressBarAttrs[2] = 2130969644;
        progressBarAttrs[3] = 2130969645;
        progressBarAttrs[4] = 2130969646;
        ProgressBarWithNumber = progressBarAttrs;
        // Seventeen consecutive ids, 2130969602 to 2130969618; they directly follow the
        // PPCustomViewRound ids, which end at 2130969601.
        int[] progressPieAttrs = new int[17];
        progressPieAttrs[0] = 2130969602;
        progressPieAttrs[1] = 2130969603;
        progressPieAttrs[2] = 2130969604;
        progressPieAttrs[3] = 2130969605;
        progressPieAttrs[4] = 2130969606;
        progressPieAttrs[5] = 2130969607;
        progressPieAttrs[6] = 2130969608;
        progressPieAttrs[7] = 2130969609;
        progressPieAttrs[8] = 2130969610;
        progressPieAttrs[9] = 2130969611;
        progressPieAttrs[10] = 2130969612;
        progressPieAttrs[11] = 2130969613;
        progressPieAttrs[12] = 2130969614;
        progressPieAttrs[13] = 2130969615;
        progressPieAttrs[14] = 2130969616;
        progressPieAttrs[15] = 2130969617;
        progressPieAttrs[16] = 2130969618;
        ProgressPieView = progressPieAttrs;
        int[] drawerViewAttrs = new int[3];
        drawerViewAttrs[0] = 2130968659;
        drawerViewAttrs[1] = 2130969147;
        drawerViewAttrs[2] = 2130969450;
        QZDrawerView = drawerViewAttrs;
        // One-element array: RoundCornerRelativeLayout_rl_round_radius, index 0, selects
        // 2130970114.
        RoundCornerRelativeLayout = new int[] { 2130970114 };
        // Eight slots; slot 0 holds the lowest id, matching RoundedImageViewSDK_android_scaleType
        // = 0, and slots 1 to 7 are consecutive from 2130970141.
        int[] roundedImageAttrs = new int[8];
        roundedImageAttrs[0] = 16843037;
        roundedImageAttrs[1] = 2130970141;
        roundedImageAttrs[2] = 2130970142;
        roundedImageAttrs[3] = 2130970143;
        roundedImageAttrs[4] = 2130970144;
        roundedImageAttrs[5] = 2130970145;
        roundedImageAttrs[6] = 2130970146;
        roundedImageAttrs[7] = 2130970147;
        RoundedImageViewSDK = roundedImageAttrs;
        // Six non-consecutive ids in ascending order, one per TileImageView index.
        int[] tileImageAttrs = new int[6];
        tileImageAttrs[0] = 2130968657;
        tileImageAttrs[1] = 2130969557;
        tileImageAttrs[2] = 2130970076;
        tileImageAttrs[3] = 2130970231;
        tileImageAttrs[4] = 2130970462;
        tileImageAttrs[5] = 2130970683;
        TileImageView = tileImageAttrs;
        // Last group: two ids for pp_style_pull_refresh, at indexes 0 and 1.
        int[] pullRefreshAttrs = new int[2];
        pullRefreshAttrs[0] = 2130968866;
        pullRefreshAttrs[1] = 2130970556;
        pp_style_pull_refresh = pullRefreshAttrs;
    }
}
