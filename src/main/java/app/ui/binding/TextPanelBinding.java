package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.edit.panel.FlowerTextPanelView;
import com.iqiyi.fry.edit.panel.TextAnimationPanelView;
import com.iqiyi.fry.edit.panel.TextPanelTitleView;
import com.iqiyi.fry.widget.NumberedMiddleSeekBar;
import com.iqiyi.fry.widget.NumberedSeekBar;

/**
 * Binds the text editing panel. Every field is final and non-null and is set once. getRoot returns
 * the LinearLayout root.
 */
public final class TextPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NumberedSeekBar baseScale;

  @NonNull
  public final RecyclerView textStyleRecyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FlowerTextPanelView flowerPanel;

  @NonNull
  public final RecyclerView flowerList;

  @NonNull
  public final NumberedMiddleSeekBar horizontalSpace;

  @NonNull
  public final NumberedSeekBar initialScale;

  @NonNull
  public final NumberedSeekBar opacity;

  @NonNull
  public final LinearLayout bottomPanelContainer;

  @NonNull
  public final RadioGroup textStyleRadioGroup;

  @NonNull
  public final NumberedSeekBar rotation;

  @NonNull
  public final TextAnimationPanelView animationPanel;

  @NonNull
  public final LinearLayout animationPanelContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout settingPanelContainer;

  @NonNull
  public final LinearLayout textAnimationPanelContainer;

  @NonNull
  public final NumberedMiddleSeekBar verticalSpace;

  @NonNull
  public final LinearLayout textStylePanelContainer;

  @NonNull
  public final RecyclerView textAnimationRecyclerView;

  @NonNull
  public final TextPanelTitleView textPanelTitleView;

  @NonNull
  public final TabLayout textAnimationOption;

  /**
   * The parameter list has long runs of the same type: the NumberedSeekBar and
   * NumberedMiddleSeekBar sliders, the RecyclerViews and the LinearLayout containers. Argument
   * order must match exactly, because a swap compiles and binds the wrong view.
   */
  public TextPanelBinding(@NonNull LinearLayout rootView, @NonNull NumberedSeekBar baseScale,
      @NonNull RecyclerView textStyleRecyclerView,
      @NonNull RelativeLayout controlPanelContainer, @NonNull ImageView imageView,
      @NonNull EditText editText, @NonNull FlowerTextPanelView flowerPanel,
      @NonNull RecyclerView flowerList, @NonNull NumberedMiddleSeekBar horizontalSpace,
      @NonNull NumberedSeekBar initialScale, @NonNull NumberedSeekBar opacity,
      @NonNull RadioButton closetextAt, @NonNull LinearLayout bottomPanelContainer,
      @NonNull RadioButton closetextFull, @NonNull RadioButton closetextFree,
      @NonNull RadioGroup closetextLayerGroup, @NonNull NumberedSeekBar rotation,
      @NonNull TextAnimationPanelView animationPanel,
      @NonNull LinearLayout animationPanelContainer, @NonNull FrameLayout contentFrame,
      @NonNull ScrollView scrollView, @NonNull LinearLayout settingPanelContainer,
      @NonNull LinearLayout textAnimationPanelContainer,
      @NonNull NumberedMiddleSeekBar verticalSpace,
      @NonNull LinearLayout textStylePanelContainer,
      @NonNull RecyclerView textAnimationRecyclerView,
      @NonNull TextPanelTitleView textPanelTitleView, @NonNull TabLayout textAnimationOption) {
    this.rootView = rootView;
    this.baseScale = baseScale;
    this.textStyleRecyclerView = textStyleRecyclerView;
    this.imageView = imageView;
    this.editText = editText;
    this.flowerPanel = flowerPanel;
    this.flowerList = flowerList;
    // horizontalSpace and verticalSpace are both NumberedMiddleSeekBar, while baseScale,
    // initialScale, opacity and rotation are NumberedSeekBar.
    this.horizontalSpace = horizontalSpace;
    this.initialScale = initialScale;
    this.opacity = opacity;
    this.bottomPanelContainer = bottomPanelContainer;
    // The radio group arrives as closetextLayerGroup and is stored as textStyleRadioGroup.
    this.textStyleRadioGroup = closetextLayerGroup;
    this.rotation = rotation;
    this.animationPanel = animationPanel;
    this.animationPanelContainer = animationPanelContainer;
    this.scrollView = scrollView;
    this.settingPanelContainer = settingPanelContainer;
    this.textAnimationPanelContainer = textAnimationPanelContainer;
    this.verticalSpace = verticalSpace;
    this.textStylePanelContainer = textStylePanelContainer;
    // textStyleRecyclerView, flowerList and textAnimationRecyclerView are all RecyclerView. They
    // are passed third, eighth and third from last.
    this.textAnimationRecyclerView = textAnimationRecyclerView;
    this.textPanelTitleView = textPanelTitleView;
    this.textAnimationOption = textAnimationOption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
