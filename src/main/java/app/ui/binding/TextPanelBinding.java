/*
 * Only bind builds instances from a view tree. It walks twenty-two child IDs in a fixed order,
 * records which one it is about to search, and then either constructs the binding from all found
 * views or throws naming the first absent one. Nothing here inflates the layout, so the caller
 * supplies rootView, which must be a LinearLayout. The fields are final, so a binding reflects the
 * tree at the moment bind ran; views added or replaced afterwards are not picked up.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
 * Binds the text style panel (R.layout.view_text_style_panel): its title, tabs, style, font and
 * colour lists, the cover text, and the alignment, spacing, stroke and background controls.
 * getRoot returns the LinearLayout root.
 */
public final class TextPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the first ID bind searches, so a tree missing every view reports textStylePanelTitle.
   */
  @NonNull
  public final TextPanelTitleView textStylePanelTitle;

  /**
   * findViewById infers its result type from the assignment. A view with the textStyleTab ID that
   * is not a TabLayout therefore makes bind throw a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final TabLayout textStyleTab;

  /**
   * textStyleList, fontList and colorList are three RecyclerViews found by distinct IDs. Swapping
   * their positions in the constructor call would still compile but bind the wrong list to each
   * field.
   */
  @NonNull
  public final RecyclerView textStyleList;

  @NonNull
  public final RecyclerView fontList;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final FlowerTextPanelView flowerTextPanel;

  @NonNull
  public final TextAnimationPanelView textAnimationPanel;

  /**
   * Found by the coverText ID, this is the only EditText this binding exposes.
   */
  @NonNull
  public final EditText coverText;

  @NonNull
  public final ImageView coverPanelTitleConfirm;

  @NonNull
  public final LinearLayout textAlignContainer;

  /**
   * bind searches for this RadioGroup from rootView, not from textAlignContainer. A matching ID
   * anywhere in the tree satisfies it, even outside the alignment container.
   */
  @NonNull
  public final RadioGroup textAlignSelector;

  @NonNull
  public final LinearLayout textSliderContainer;

  @NonNull
  public final NumberedSeekBar textAlphaSlider;

  @NonNull
  public final LinearLayout textSpaceContainer;

  /**
   * textSpaceSlider and lineSpaceSlider are NumberedMiddleSeekBar, while the alpha and stroke
   * sliders are NumberedSeekBar. A layout change that swaps these classes makes bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final NumberedMiddleSeekBar textSpaceSlider;

  @NonNull
  public final NumberedMiddleSeekBar lineSpaceSlider;

  @NonNull
  public final LinearLayout textStrokeContainer;

  @NonNull
  public final NumberedSeekBar strokeWidthSlider;

  @NonNull
  public final NumberedSeekBar strokeAlphaSlider;

  @NonNull
  public final LinearLayout textBackgroundContainer;

  @NonNull
  public final NumberedSeekBar backgroundAlphaSlider;

  /**
   * This is the last ID searched, so its absence is reported only when all twenty-one earlier
   * views were found.
   */
  @NonNull
  public final ScrollView textPanelScroller;

  /**
   * Argument order matches both the field order and the call in bind. With six LinearLayout, three
   * RecyclerView and four NumberedSeekBar parameters, a positional mistake compiles without
   * warning.
   */
  public TextPanelBinding(@NonNull LinearLayout rootView,
      @NonNull TextPanelTitleView textStylePanelTitle,
      @NonNull TabLayout textStyleTab,
      @NonNull RecyclerView textStyleList,
      @NonNull RecyclerView fontList,
      @NonNull RecyclerView colorList,
      @NonNull FlowerTextPanelView flowerTextPanel,
      @NonNull TextAnimationPanelView textAnimationPanel,
      @NonNull EditText coverText,
      @NonNull ImageView coverPanelTitleConfirm,
      @NonNull LinearLayout textAlignContainer,
      @NonNull RadioGroup textAlignSelector,
      @NonNull LinearLayout textSliderContainer,
      @NonNull NumberedSeekBar textAlphaSlider,
      @NonNull LinearLayout textSpaceContainer,
      @NonNull NumberedMiddleSeekBar textSpaceSlider,
      @NonNull NumberedMiddleSeekBar lineSpaceSlider,
      @NonNull LinearLayout textStrokeContainer,
      @NonNull NumberedSeekBar strokeWidthSlider,
      @NonNull NumberedSeekBar strokeAlphaSlider,
      @NonNull LinearLayout textBackgroundContainer,
      @NonNull NumberedSeekBar backgroundAlphaSlider,
      @NonNull ScrollView textPanelScroller) {
    this.rootView = rootView;
    this.textStylePanelTitle = textStylePanelTitle;
    this.textStyleTab = textStyleTab;
    this.textStyleList = textStyleList;
    this.fontList = fontList;
    this.colorList = colorList;
    this.flowerTextPanel = flowerTextPanel;
    this.textAnimationPanel = textAnimationPanel;
    this.coverText = coverText;
    this.coverPanelTitleConfirm = coverPanelTitleConfirm;
    this.textAlignContainer = textAlignContainer;
    this.textAlignSelector = textAlignSelector;
    this.textSliderContainer = textSliderContainer;
    this.textAlphaSlider = textAlphaSlider;
    this.textSpaceContainer = textSpaceContainer;
    this.textSpaceSlider = textSpaceSlider;
    this.lineSpaceSlider = lineSpaceSlider;
    this.textStrokeContainer = textStrokeContainer;
    this.strokeWidthSlider = strokeWidthSlider;
    this.strokeAlphaSlider = strokeAlphaSlider;
    this.textBackgroundContainer = textBackgroundContainer;
    this.backgroundAlphaSlider = backgroundAlphaSlider;
    this.textPanelScroller = textPanelScroller;
  }

  /**
   * Returns the rootView that bind received, typed as View for the ViewBinding interface.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static TextPanelBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step sets missingId before searching, so every break leaves it naming the view that
    // failed. For example, a tree lacking fontList throws "Missing required view with ID:
    // fontList" without searching colorList or any later ID.
    missing: {
      missingId = "textStylePanelTitle";
      // Each lookup searches the whole subtree of rootView, so a duplicate ID anywhere under it
      // yields whichever match the search reaches first.
      TextPanelTitleView textStylePanelTitle = rootView.findViewById(R.id.textStylePanelTitle);
      if (textStylePanelTitle == null) {
        break missing;
      }
      missingId = "textStyleTab";
      TabLayout textStyleTab = rootView.findViewById(R.id.textStyleTab);
      if (textStyleTab == null) {
        break missing;
      }
      missingId = "textStyleList";
      RecyclerView textStyleList = rootView.findViewById(R.id.textStyleList);
      if (textStyleList == null) {
        break missing;
      }
      missingId = "fontList";
      RecyclerView fontList = rootView.findViewById(R.id.fontList);
      if (fontList == null) {
        break missing;
      }
      missingId = "colorList";
      RecyclerView colorList = rootView.findViewById(R.id.colorList);
      if (colorList == null) {
        break missing;
      }
      missingId = "flowerTextPanel";
      FlowerTextPanelView flowerTextPanel = rootView.findViewById(R.id.flowerTextPanel);
      if (flowerTextPanel == null) {
        break missing;
      }
      missingId = "textAnimationPanel";
      TextAnimationPanelView textAnimationPanel = rootView.findViewById(R.id.textAnimationPanel);
      if (textAnimationPanel == null) {
        break missing;
      }
      missingId = "coverText";
      EditText coverText = rootView.findViewById(R.id.coverText);
      if (coverText == null) {
        break missing;
      }
      missingId = "coverPanelTitleConfirm";
      ImageView coverPanelTitleConfirm = rootView.findViewById(R.id.coverPanelTitleConfirm);
      if (coverPanelTitleConfirm == null) {
        break missing;
      }
      missingId = "textAlignContainer";
      LinearLayout textAlignContainer = rootView.findViewById(R.id.textAlignContainer);
      if (textAlignContainer == null) {
        break missing;
      }
      missingId = "textAlignSelector";
      RadioGroup textAlignSelector = rootView.findViewById(R.id.textAlignSelector);
      if (textAlignSelector == null) {
        break missing;
      }
      missingId = "textSliderContainer";
      LinearLayout textSliderContainer = rootView.findViewById(R.id.textSliderContainer);
      if (textSliderContainer == null) {
        break missing;
      }
      missingId = "textAlphaSlider";
      NumberedSeekBar textAlphaSlider = rootView.findViewById(R.id.textAlphaSlider);
      if (textAlphaSlider == null) {
        break missing;
      }
      missingId = "textSpaceContainer";
      LinearLayout textSpaceContainer = rootView.findViewById(R.id.textSpaceContainer);
      if (textSpaceContainer == null) {
        break missing;
      }
      missingId = "textSpaceSlider";
      NumberedMiddleSeekBar textSpaceSlider = rootView.findViewById(R.id.textSpaceSlider);
      if (textSpaceSlider == null) {
        break missing;
      }
      missingId = "lineSpaceSlider";
      NumberedMiddleSeekBar lineSpaceSlider = rootView.findViewById(R.id.lineSpaceSlider);
      if (lineSpaceSlider == null) {
        break missing;
      }
      missingId = "textStrokeContainer";
      LinearLayout textStrokeContainer = rootView.findViewById(R.id.textStrokeContainer);
      if (textStrokeContainer == null) {
        break missing;
      }
      missingId = "strokeWidthSlider";
      NumberedSeekBar strokeWidthSlider = rootView.findViewById(R.id.strokeWidthSlider);
      if (strokeWidthSlider == null) {
        break missing;
      }
      missingId = "strokeAlphaSlider";
      NumberedSeekBar strokeAlphaSlider = rootView.findViewById(R.id.strokeAlphaSlider);
      if (strokeAlphaSlider == null) {
        break missing;
      }
      missingId = "textBackgroundContainer";
      LinearLayout textBackgroundContainer = rootView.findViewById(R.id.textBackgroundContainer);
      if (textBackgroundContainer == null) {
        break missing;
      }
      missingId = "backgroundAlphaSlider";
      NumberedSeekBar backgroundAlphaSlider = rootView.findViewById(R.id.backgroundAlphaSlider);
      if (backgroundAlphaSlider == null) {
        break missing;
      }
      missingId = "textPanelScroller";
      ScrollView textPanelScroller = rootView.findViewById(R.id.textPanelScroller);
      if (textPanelScroller == null) {
        break missing;
      }
      // The cast needs rootView to be a LinearLayout. Any other class throws a ClassCastException
      // here even after every child was found.
      return new TextPanelBinding((LinearLayout) rootView, textStylePanelTitle, textStyleTab, textStyleList, fontList, colorList, flowerTextPanel, textAnimationPanel, coverText, coverPanelTitleConfirm, textAlignContainer, textAlignSelector, textSliderContainer, textAlphaSlider, textSpaceContainer, textSpaceSlider, lineSpaceSlider, textStrokeContainer, strokeWidthSlider, strokeAlphaSlider, textBackgroundContainer, backgroundAlphaSlider, textPanelScroller);
    }
    // This throw is reached only through a break, since the labelled block ends in a return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
