/*
 * Groups a ConstraintLayout root with an image, a label and a badge view supplied by the caller.
 * Nothing here finds or inflates views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SimpleCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  /**
   * image and badge are both ImageViews, in the second and fourth places. Swapping them compiles
   * but mixes up the two fields.
   */
  public SimpleCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView label, @NonNull ImageView badge) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
    this.badge = badge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
