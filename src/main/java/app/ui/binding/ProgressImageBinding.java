/*
 * Holds a ConstraintLayout root and an ImageView from the constructor; nothing here inflates or
 * looks up views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;

public final class ProgressImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  public ProgressImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull JDProgressView progressView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root typed as View, although the field is a ConstraintLayout.
    return rootView;
  }

}
