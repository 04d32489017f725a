package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.fry.ui.widget.JDProgressView;

/**
 * Holds the progress screen's views, including a Lottie animation view, all supplied by the
 * caller.
 */
public final class LottieProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View overlayView;

  @NonNull
  public final JDProgressView progressView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are positional. titleText and subtitleText are both TextView and sit apart in the
   * list, so check each position when adding or moving a view.
   */
  public LottieProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull JDProgressView progressView, @NonNull TextView titleText,
      @NonNull ImageView extraImage, @NonNull TextView subtitleText, @NonNull View overlayView,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.progressView = progressView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.overlayView = overlayView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
