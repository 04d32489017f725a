package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.fry.ui.widget.JDProgressView;

/**
 * rootView is a plain View, so this binding does not rely on the root's layout class.
 */
public final class ExportProgressBinding implements ViewBinding {
  @NonNull
  public final View rootView;
  @NonNull
  public final TextView messageText;
  @NonNull
  public final Button primaryButton;
  @NonNull
  public final Button secondaryButton;
  @NonNull
  public final JDProgressView progressView;
  @NonNull
  public final TextView primaryText;
  @NonNull
  public final TextView secondaryText;
  @NonNull
  public final ImageView statusIcon;
  @NonNull
  public final TextView hintText;
  @NonNull
  public final ImageView badgeIcon;
  @NonNull
  public final View dividerView;
  @NonNull
  public final LottieAnimationView animationView;
  @NonNull
  public final View animationBackgroundView;
  @NonNull
  public final TextView durationText;
  @NonNull
  public final ImageView thumbnailView;
  @NonNull
  public final TextView footerText;
  /**
   * Seventeen positional arguments: six TextView, three ImageView, two Button and three plain
   * View. A misordered pair of the same type compiles and binds the wrong view, so callers must
   * keep this order.
   */
  public ExportProgressBinding(@NonNull View rootView, @NonNull TextView messageText,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull JDProgressView progressView, @NonNull TextView primaryText,
      @NonNull Guideline textGuideline, @NonNull TextView secondaryText,
      @NonNull ImageView statusIcon, @NonNull TextView hintText, @NonNull ImageView badgeIcon,
      @NonNull View dividerView, @NonNull LottieAnimationView animationView,
      @NonNull View animationBackgroundView, @NonNull TextView durationText,
      @NonNull ImageView thumbnailView, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.progressView = progressView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.statusIcon = statusIcon;
    this.hintText = hintText;
    this.badgeIcon = badgeIcon;
    this.dividerView = dividerView;
    this.animationView = animationView;
    this.animationBackgroundView = animationBackgroundView;
    this.durationText = durationText;
    this.thumbnailView = thumbnailView;
    this.footerText = footerText;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
