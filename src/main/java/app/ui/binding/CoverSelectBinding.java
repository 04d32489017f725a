package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.publish.cover.view.CoverScaleContainer;
import com.iqiyi.fry.publish.cover.view.CoverScaleView;

/**
 * Holds six containers and six scale views, numbered one to six. The fields are declared out of
 * numeric order, but each is assigned from the parameter with the same name.
 */
public final class CoverSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CoverScaleContainer containerOne;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CoverScaleContainer containerThree;

  @NonNull
  public final CoverScaleContainer containerFive;

  @NonNull
  public final CoverScaleContainer containerFour;

  @NonNull
  public final CoverScaleContainer containerSix;

  @NonNull
  public final CoverScaleContainer containerTwo;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView overlayIcon;

  @NonNull
  public final CoverScaleView viewFive;

  @NonNull
  public final CoverScaleView viewFour;

  @NonNull
  public final CoverScaleView viewSix;

  @NonNull
  public final CoverScaleView viewOne;

  @NonNull
  public final CoverScaleView viewThree;

  @NonNull
  public final CoverScaleView viewTwo;

  /**
   * The parameters run one to six in both groups. All six in each group share a type, so a
   * misordered call compiles and silently swaps positions. rootView and layout are both
   * ConstraintLayout, imageView and overlayIcon are both ImageView, and titleText and zoomText are
   * both TextView.
   */
  public CoverSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout layout, @NonNull TextView titleText,
      @NonNull CoverScaleContainer containerOne, @NonNull CoverScaleContainer containerTwo,
      @NonNull CoverScaleContainer containerThree, @NonNull CoverScaleContainer containerFour,
      @NonNull CoverScaleContainer containerFive, @NonNull CoverScaleContainer containerSix,
      @NonNull RelativeLayout relativeLayout, @NonNull CoverScaleView viewOne,
      @NonNull CoverScaleView viewTwo, @NonNull CoverScaleView viewThree,
      @NonNull CoverScaleView viewFour, @NonNull CoverScaleView viewFive,
      @NonNull CoverScaleView viewSix, @NonNull TextView zoomText,
      @NonNull ImageView overlayIcon) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.containerThree = containerThree;
    this.containerFour = containerFour;
    this.containerFive = containerFive;
    this.containerSix = containerSix;
    this.relativeLayout = relativeLayout;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
    this.viewThree = viewThree;
    this.viewFour = viewFour;
    this.viewFive = viewFive;
    this.viewSix = viewSix;
    this.overlayIcon = overlayIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
