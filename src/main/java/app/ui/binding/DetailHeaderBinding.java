package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;

/**
 * Holds the views of one detail header. Each field is set once in the constructor and is never
 * null.
 */
public final class DetailHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final JDProgressView progressView;

  @NonNull
  public final ImageView playIcon;

  /**
   * progressView comes before coverImage here, the reverse of the field order. Positional callers
   * must follow this parameter list.
   */
  public DetailHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull ImageView closeIcon, @NonNull JDProgressView progressView,
      @NonNull ImageView coverImage, @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.closeIcon = closeIcon;
    this.progressView = progressView;
    this.coverImage = coverImage;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
