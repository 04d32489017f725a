package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * closeIcon, iconView, retryIcon and secondIcon are all ImageView, so the constructor's parameter
 * order is their only mapping.
 */
public final class ProgressItemBinding3 implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView retryIcon;

  @NonNull
  public final ImageView secondIcon;

  /**
   * actionContainer sits between closeIcon and iconView. A call written from the field list
   * therefore does not line up with this signature.
   */
  public ProgressItemBinding3(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView closeIcon,
      @NonNull LinearLayout actionContainer, @NonNull ImageView iconView,
      @NonNull ProgressBar progressBar, @NonNull ImageView retryIcon,
      @NonNull ImageView secondIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.closeIcon = closeIcon;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.retryIcon = retryIcon;
    this.secondIcon = secondIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
