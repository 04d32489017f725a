package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView titleText;
  /**
   * Binds a ConstraintLayout root with one image and one title. The argument types differ, so
   * misordering them fails to compile.
   */
  public ImageTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
