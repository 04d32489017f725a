/*
 * Keeps a RelativeLayout root with an image, a title, a subtitle and an action layout, all passed
 * in through the constructor; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RelativeCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;
  @NonNull
  public final ConstraintLayout actionLayout;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView titleText;
  /**
   * The first two arguments are both ImageView, and the second is the one stored in imageView, so
   * their order at the call site decides which image the field exposes.
   */
  public RelativeCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView thumbnail,
      @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout actionLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionLayout = actionLayout;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
