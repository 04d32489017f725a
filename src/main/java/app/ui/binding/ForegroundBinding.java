/*
 * Holds a ConstraintLayout root and three image views handed to the constructor; nothing here
 * inflates or looks up views, so the caller must supply views from one tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.ForegroundImageView;

public final class ForegroundBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ForegroundImageView foregroundImage;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  /**
   * The two ImageView parameters can be swapped without a compile error; only their position tells
   * them apart.
   */
  public ForegroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ForegroundImageView foregroundImage, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo) {
    this.rootView = rootView;
    this.foregroundImage = foregroundImage;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
