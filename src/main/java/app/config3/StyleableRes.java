package app.config3;

/**
 * Styleable resource ids (R.styleable) under the names this code uses.
 */
public final class StyleableRes {
    public static final int[] BallPulseFooter = com.iqiyi.jiandan.R.styleable.BallPulseFooter;
    public static final int[] CommonPanelTitleView = com.iqiyi.jiandan.R.styleable.CommonPanelTitleView;
    public static final int[] CommonVideoPlayer = com.iqiyi.jiandan.R.styleable.CommonVideoPlayer;
    public static final int[] CoverScaleContainer = com.iqiyi.jiandan.R.styleable.CoverScaleContainer;
    public static final int[] CoverScaleView = com.iqiyi.jiandan.R.styleable.CoverScaleView;
    public static final int[] CoverSelectItemView = com.iqiyi.jiandan.R.styleable.CoverSelectItemView;
    public static final int[] DraggingSeekBar = com.iqiyi.jiandan.R.styleable.DraggingSeekBar;
    public static final int[] EdgeTransparentLayout = com.iqiyi.jiandan.R.styleable.EdgeTransparentLayout;
    public static final int[] ExpandableMenuView = com.iqiyi.jiandan.R.styleable.ExpandableMenuView;
    public static final int[] ImageCircleView = com.iqiyi.jiandan.R.styleable.ImageCircleView;
    public static final int[] IntellectTemplateItemView = com.iqiyi.jiandan.R.styleable.IntellectTemplateItemView;
    public static final int[] JDCheckedLabel = com.iqiyi.jiandan.R.styleable.JDCheckedLabel;
    public static final int[] JDClipVideoView = com.iqiyi.jiandan.R.styleable.JDClipVideoView;
    public static final int[] JDColoredForegroundImageView = com.iqiyi.jiandan.R.styleable.JDColoredForegroundImageView;
    public static final int[] JDCoverClipView = com.iqiyi.jiandan.R.styleable.JDCoverClipView;
    public static final int[] JDImageView = com.iqiyi.jiandan.R.styleable.JDImageView;
    public static final int[] JDLikeButton = com.iqiyi.jiandan.R.styleable.JDLikeButton;
    public static final int[] JDLoadingButton = com.iqiyi.jiandan.R.styleable.JDLoadingButton;
    public static final int[] JDMarqueeTextView = com.iqiyi.jiandan.R.styleable.JDMarqueeTextView;
    public static final int[] JDMaskProgressImageView = com.iqiyi.jiandan.R.styleable.JDMaskProgressImageView;
    public static final int[] JDOptionCheckBox = com.iqiyi.jiandan.R.styleable.JDOptionCheckBox;
    public static final int[] JDOptionChoiceView = com.iqiyi.jiandan.R.styleable.JDOptionChoiceView;
    public static final int[] JDOptionItemView = com.iqiyi.jiandan.R.styleable.JDOptionItemView;
    public static final int[] JDOptions = com.iqiyi.jiandan.R.styleable.JDOptions;
    public static final int[] JDProgressView = com.iqiyi.jiandan.R.styleable.JDProgressView;
    public static final int[] JDSearchView = com.iqiyi.jiandan.R.styleable.JDSearchView;
    public static final int[] JDSlidingView = com.iqiyi.jiandan.R.styleable.JDSlidingView;
    public static final int[] JDTitleBar = com.iqiyi.jiandan.R.styleable.JDTitleBar;
    public static final int[] LabelView = com.iqiyi.jiandan.R.styleable.LabelView;
    public static final int[] MiddleSeekBar = com.iqiyi.jiandan.R.styleable.MiddleSeekBar;
    public static final int[] MuseVideoPlayer = com.iqiyi.jiandan.R.styleable.MuseVideoPlayer;
    public static final int[] NumberedMiddleSeekBar = com.iqiyi.jiandan.R.styleable.NumberedMiddleSeekBar;
    public static final int[] NumberedSeekBar = com.iqiyi.jiandan.R.styleable.NumberedSeekBar;
    public static final int[] ObraVexSelectItemView = com.iqiyi.jiandan.R.styleable.ObraVexSelectItemView;
    public static final int[] ParameterItemView = com.iqiyi.jiandan.R.styleable.ParameterItemView;
    public static final int[] PlayControlSeekBar = com.iqiyi.jiandan.R.styleable.PlayControlSeekBar;
    public static final int[] RectangleProgressLayout = com.iqiyi.jiandan.R.styleable.RectangleProgressLayout;
    public static final int[] ShareItemView = com.iqiyi.jiandan.R.styleable.ShareItemView;
    public static final int[] SteppedSeekBar = com.iqiyi.jiandan.R.styleable.SteppedSeekBar;
    public static final int[] pile = com.iqiyi.jiandan.R.styleable.pile;

    private StyleableRes() {
    }
}
