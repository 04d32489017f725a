package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;

/**
 * Holds the views of the mode select page (R.layout.fragment_mix_clip_mode_select): the three
 * mode icons, the close button and the loading view. Each field is set once in the constructor
 * and is never null.
 */
public final class DetailHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView cartoonMode;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final JDProgressView loadingView;

  @NonNull
  public final ImageView plotMode;

  @NonNull
  public final ImageView starMode;

  /**
   * The three mode icons are all ImageViews; positional callers must follow the layout's order
   * (cartoonMode, closeBtn, loadingView, plotMode, starMode).
   */
  public DetailHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cartoonMode,
      @NonNull ImageView closeBtn, @NonNull JDProgressView loadingView,
      @NonNull ImageView plotMode, @NonNull ImageView starMode) {
    this.root = rootView;
    this.cartoonMode = cartoonMode;
    this.closeBtn = closeBtn;
    this.loadingView = loadingView;
    this.plotMode = plotMode;
    this.starMode = starMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
