/*
 * Holds the views of a publish form under a ConstraintLayout root. These include title and
 * description edit texts, a cover preview, channel and option choice views, auto and manual
 * checked labels, a tag layout, a progress control layout, icon buttons, and several label texts
 * and dividers. The caller finds every view and passes all thirty-five in one constructor call;
 * the binding stores views in final fields and returns the root from getRoot. Nothing here
 * inflates or looks up views, so an ID mismatch shows up in the caller, not in this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.fry.publish.JDCheckedLabel;
import com.iqiyi.fry.publish.widget.JDOptionCheckBox;
import com.iqiyi.fry.publish.widget.JDOptionChoiceView;
import com.iqiyi.fry.publish.widget.JDOptions;
import com.iqiyi.fry.quick.widget.RectangleProgressLayout;
import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.fry.ui.widget.TagLayout;

public final class PublishPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout descriptionInputLayout;

  @NonNull
  public final View dashView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final RectangleProgressLayout controlLayout;

  @NonNull
  public final View shotDivider;

  @NonNull
  public final ExtendEditText editTextDescription;

  @NonNull
  public final ImageView perviewCover;

  @NonNull
  public final TextView labelAgreement;

  @NonNull
  public final JDIconButton button1;

  /**
   * channelNormView and channelUserView share the JDOptionChoiceView type with optionChoiceView.
   * Which field holds which view depends only on the argument position at construction.
   */
  @NonNull
  public final JDOptionChoiceView channelNormView;

  @NonNull
  public final JDOptionChoiceView channelUserView;

  /**
   * checkedLabelAuto and checkedLabelManual are both JDCheckedLabel, so swapping them in the
   * constructor call compiles and silently exchanges the two labels.
   */
  @NonNull
  public final JDCheckedLabel checkedLabelAuto;

  @NonNull
  public final JDIconButton imageText;

  @NonNull
  public final ExtendEditText editTextTitle;

  @NonNull
  public final LinearLayout labelsInputLayout;

  @NonNull
  public final JDCheckedLabel checkedLabelManual;

  @NonNull
  public final JDOptionChoiceView optionChoiceView;

  @NonNull
  public final JDOptions options;

  @NonNull
  public final TextView labelCheckList;

  @NonNull
  public final TextView labelCheckTip;

  @NonNull
  public final JDOptionCheckBox labelOpenDiffer;

  @NonNull
  public final TagLayout tagLayout;

  @NonNull
  public final TextView textCheckText;

  /**
   * Many arguments share a type (View, TextView, ImageView, LinearLayout, ConstraintLayout,
   * JDOptionChoiceView), so the compiler cannot catch two swapped positions. The order of this
   * signature is the contract every caller must follow.
   */
  public PublishPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout all, @NonNull ImageView imageRight,
      @NonNull LinearLayout descriptionInputLayout, @NonNull TextView labelDiffer,
      @NonNull View dashView, @NonNull ImageView imageIcon, @NonNull ImageView imageLeft,
      @NonNull RectangleProgressLayout controlLayout, @NonNull View optionsSep,
      @NonNull View topDivider, @NonNull View bottomDivider, @NonNull View shotDivider,
      @NonNull ExtendEditText editTextDescription, @NonNull ImageView perviewCover,
      @NonNull TextView labelAgreement, @NonNull JDIconButton button1,
      @NonNull JDOptionChoiceView channelNormView, @NonNull TextView channelLabel,
      @NonNull LinearLayout checkedLabelsLayout, @NonNull JDOptionChoiceView channelUserView,
      @NonNull JDCheckedLabel checkedLabelAuto, @NonNull JDIconButton imageText,
      @NonNull ExtendEditText editTextTitle, @NonNull LinearLayout labelsInputLayout,
      @NonNull JDCheckedLabel checkedLabelManual, @NonNull TextView optionsLabel,
      @NonNull JDOptionChoiceView optionChoiceView, @NonNull JDOptions options,
      @NonNull TextView labelCheckList, @NonNull TextView labelCheckTip,
      @NonNull JDOptionCheckBox labelOpenDiffer, @NonNull TagLayout tagLayout,
      @NonNull ConstraintLayout checkedLabelLayout, @NonNull TextView textCheckText) {
    this.rootView = rootView;
    this.descriptionInputLayout = descriptionInputLayout;
    this.dashView = dashView;
    this.imageIcon = imageIcon;
    this.imageLeft = imageLeft;
    this.controlLayout = controlLayout;
    this.shotDivider = shotDivider;
    this.editTextDescription = editTextDescription;
    this.perviewCover = perviewCover;
    this.labelAgreement = labelAgreement;
    this.button1 = button1;
    this.channelNormView = channelNormView;
    this.channelUserView = channelUserView;
    this.checkedLabelAuto = checkedLabelAuto;
    this.imageText = imageText;
    this.editTextTitle = editTextTitle;
    this.labelsInputLayout = labelsInputLayout;
    this.checkedLabelManual = checkedLabelManual;
    this.optionChoiceView = optionChoiceView;
    this.options = options;
    this.labelCheckList = labelCheckList;
    this.labelCheckTip = labelCheckTip;
    this.labelOpenDiffer = labelOpenDiffer;
    this.tagLayout = tagLayout;
    this.textCheckText = textCheckText;
  }

  /**
   * Returns the same ConstraintLayout passed as rootView, typed as View to satisfy ViewBinding.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
