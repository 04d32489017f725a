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
  public final ImageView cartoonMode;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView plotMode;

  @NonNull
  public final JDProgressView loadingView;

  @NonNull
  public final ImageView starMode;

  /**
   * loadingView comes before plotMode here, the reverse of the field order. Positional callers
   * must follow this parameter list.
   */
  public DetailHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cartoonMode,
      @NonNull ImageView closeBtn, @NonNull JDProgressView loadingView,
      @NonNull ImageView plotMode, @NonNull ImageView starMode) {
    this.rootView = rootView;
    this.cartoonMode = cartoonMode;
    this.closeBtn = closeBtn;
    this.loadingView = loadingView;
    this.plotMode = plotMode;
    this.starMode = starMode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
