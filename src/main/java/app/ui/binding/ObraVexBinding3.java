package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.ObraVexSelectItemView;
import com.iqiyi.fry.quick.widget.ObraVexStateView;

/**
 * The three tracks each have a LinearLayout, a TextView and a ObraVexStateView. There are also
 * three RecyclerView lists and six clip item views. Only the index names One to Three and One to
 * Six keep these apart, since their types do not.
 */
public final class ObraVexBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout trackOne;

  @NonNull
  public final TextView trackOneText;

  @NonNull
  public final LinearLayout trackTwo;

  @NonNull
  public final ObraVexStateView trackOneState;

  @NonNull
  public final TextView trackTwoText;

  @NonNull
  public final LinearLayout trackThree;

  @NonNull
  public final ObraVexStateView trackTwoState;

  /**
   * listOne, listTwo and listThree are separate RecyclerViews. A LayoutManager instance cannot be
   * shared between them, so each needs its own.
   */
  @NonNull
  public final RecyclerView listOne;

  @NonNull
  public final RecyclerView listTwo;

  @NonNull
  public final RecyclerView listThree;

  @NonNull
  public final RelativeLayout clipItemContainer;

  @NonNull
  public final ObraVexSelectItemView clipItemOne;

  @NonNull
  public final ObraVexSelectItemView clipItemTwo;

  @NonNull
  public final ObraVexSelectItemView clipItemThree;

  @NonNull
  public final ObraVexSelectItemView clipItemFour;

  @NonNull
  public final ObraVexSelectItemView clipItemFive;

  @NonNull
  public final ObraVexSelectItemView clipItemSix;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ObraVexStateView trackThreeState;

  @NonNull
  public final TextView footerText;

  /**
   * bottomLayout, lowerLayout and lowerPanel are ConstraintLayouts like the root. Only rootView
   * and getRoot refer to the root itself.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final TextView bottomTitle;

  @NonNull
  public final ConstraintLayout lowerLayout;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final ConstraintLayout lowerPanel;

  @NonNull
  public final RelativeLayout lowerContainer;

  /**
   * Most parameters share a type with several others, so the compiler cannot catch a shifted
   * argument. Pass them in exactly this order. The Guideline and Barrier parameters are
   * ConstraintLayout positioning helpers that draw nothing.
   */
  public ObraVexBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull Guideline topGuideline, @NonNull TextView headerText,
      @NonNull TextView subHeaderText, @NonNull TextView titleText,
      @NonNull LinearLayout trackOne, @NonNull Barrier topBarrier,
      @NonNull TextView trackOneText, @NonNull Barrier middleBarrier,
      @NonNull TextView trackOneLabel, @NonNull RelativeLayout trackOneContainer,
      @NonNull LinearLayout trackTwo, @NonNull ObraVexStateView trackOneState,
      @NonNull TextView trackTwoText, @NonNull RelativeLayout trackTwoContainer,
      @NonNull LinearLayout trackThree, @NonNull ObraVexStateView trackTwoState,
      @NonNull Guideline middleGuideline, @NonNull RecyclerView listOne,
      @NonNull RecyclerView listTwo, @NonNull RecyclerView listThree,
      @NonNull RelativeLayout clipItemContainer, @NonNull ObraVexSelectItemView clipItemOne,
      @NonNull ObraVexSelectItemView clipItemTwo, @NonNull ObraVexSelectItemView clipItemThree,
      @NonNull ObraVexSelectItemView clipItemFour, @NonNull ObraVexSelectItemView clipItemFive,
      @NonNull ObraVexSelectItemView clipItemSix, @NonNull View clipDivider,
      @NonNull Barrier bottomBarrier, @NonNull TextView extraText,
      @NonNull RelativeLayout trackThreeContainer, @NonNull View footerDivider,
      @NonNull LinearLayout footerContainer, @NonNull ObraVexStateView trackThreeState,
      @NonNull TextView footerText, @NonNull ConstraintLayout bottomLayout,
      @NonNull ImageView bottomArrow, @NonNull TextView bottomLabel,
      @NonNull LinearLayout bottomContainer, @NonNull TextView bottomText,
      @NonNull ImageView bottomIcon, @NonNull TextView bottomTitle,
      @NonNull ConstraintLayout lowerLayout, @NonNull TextView footerLabel,
      @NonNull RelativeLayout lowerWrapper, @NonNull ConstraintLayout lowerPanel,
      @NonNull ImageView lowerIcon, @NonNull TextView lowerText,
      @NonNull RelativeLayout lowerContainer, @NonNull Guideline bottomGuideline) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.trackOne = trackOne;
    this.trackOneText = trackOneText;
    this.trackTwo = trackTwo;
    this.trackOneState = trackOneState;
    this.trackTwoText = trackTwoText;
    this.trackThree = trackThree;
    this.trackTwoState = trackTwoState;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.listThree = listThree;
    this.clipItemContainer = clipItemContainer;
    this.clipItemOne = clipItemOne;
    this.clipItemTwo = clipItemTwo;
    this.clipItemThree = clipItemThree;
    this.clipItemFour = clipItemFour;
    this.clipItemFive = clipItemFive;
    this.clipItemSix = clipItemSix;
    this.extraText = extraText;
    this.footerContainer = footerContainer;
    this.trackThreeState = trackThreeState;
    this.footerText = footerText;
    this.bottomLayout = bottomLayout;
    this.bottomContainer = bottomContainer;
    this.bottomText = bottomText;
    this.bottomIcon = bottomIcon;
    this.bottomTitle = bottomTitle;
    this.lowerLayout = lowerLayout;
    this.footerLabel = footerLabel;
    this.lowerPanel = lowerPanel;
    this.lowerContainer = lowerContainer;
  }

  /**
   * Returns the ConstraintLayout passed first to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
