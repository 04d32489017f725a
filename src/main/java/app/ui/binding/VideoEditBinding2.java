/*
 * Holds the views of a screen rooted at a ConstraintLayout as public final fields, including a
 * SurfaceView, a VideoControl, a RecyclerView and five IntellectTemplateItemView slots. It does no
 * lookup or inflation, so the caller must gather all twenty-one constructor arguments and pass
 * them in order. getRoot returns the root as given.
 */
package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.VideoControl;
import com.iqiyi.fry.template.TemplateFancyTextView;
import com.iqiyi.fry.template.view.IntellectTemplateItemView;

public final class VideoEditBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final FrameLayout controlFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final FrameLayout previewFrame;

  @NonNull
  public final View sectionOne;

  @NonNull
  public final View sectionTwo;

  @NonNull
  public final RecyclerView templateList;

  @NonNull
  public final IntellectTemplateItemView templateOne;

  @NonNull
  public final IntellectTemplateItemView templateTwo;

  @NonNull
  public final IntellectTemplateItemView templateThree;

  @NonNull
  public final IntellectTemplateItemView templateFour;

  @NonNull
  public final IntellectTemplateItemView templateFive;

  @NonNull
  public final SurfaceView videoSurface;

  @NonNull
  public final VideoControl videoControl;

  /**
   * Order is fixed by position. controlFrame, overlayFrame and previewFrame are FrameLayouts, and
   * the five plain View slots from sectionOne through sectionTwo share a type. The five template
   * views follow one another as templateOne to templateFive. Reordering any of these still
   * compiles but puts a view in the wrong field.
   */
  public VideoEditBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout controlFrame,
      @NonNull FrameLayout overlayFrame, @NonNull View sectionOne, @NonNull View otherViewOne,
      @NonNull View otherViewTwo, @NonNull View otherViewThree, @NonNull View sectionTwo,
      @NonNull ImageView addIcon, @NonNull Button actionButton, @NonNull ImageView closeIcon,
      @NonNull FrameLayout previewFrame,
      @NonNull IntellectTemplateItemView templateOne,
      @NonNull IntellectTemplateItemView templateTwo,
      @NonNull IntellectTemplateItemView templateThree,
      @NonNull IntellectTemplateItemView templateFour,
      @NonNull IntellectTemplateItemView templateFive, @NonNull SurfaceView videoSurface,
      @NonNull TemplateFancyTextView fancyText, @NonNull RecyclerView templateList,
      @NonNull VideoControl videoControl) {
    this.rootView = rootView;
    this.controlFrame = controlFrame;
    this.overlayFrame = overlayFrame;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.addIcon = addIcon;
    this.actionButton = actionButton;
    this.closeIcon = closeIcon;
    this.previewFrame = previewFrame;
    // templateOne to templateFive keep the order in which they arrive. Nothing stops the same view
    // from being passed twice, which would leave two fields referring to it.
    this.templateOne = templateOne;
    this.templateTwo = templateTwo;
    this.templateThree = templateThree;
    this.templateFour = templateFour;
    this.templateFive = templateFive;
    this.videoSurface = videoSurface;
    this.templateList = templateList;
    this.videoControl = videoControl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
