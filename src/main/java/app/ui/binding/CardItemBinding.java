package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes root, coverImage, titleText and divider of a card item. getRoot returns the
 * ConstraintLayout given as rootView.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  public CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull View view,
      @NonNull ImageView coverImage, @NonNull TextView titleText, @NonNull View divider) {
    this.root = rootView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
