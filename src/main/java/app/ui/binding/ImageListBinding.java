/*
 * Gives a ConstraintLayout root, an image and an item list as public final fields taken from the
 * constructor, with getRoot returning the root. Any view lookup and null check is left to the
 * caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ImageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final RecyclerView itemList;
  public ImageListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemList = itemList;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
