/*
 * Holds the views of an item that uses a ConstraintLayout Group: two images, three texts and the
 * root. Callers construct it from views they have already found, and getRoot returns the plain
 * View root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class GroupItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * A constraint Group sets visibility for all the views it references, so changing it shows or
   * hides several of the item's views at once.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleText;

  /**
   * The argument order is group, imageView, titleText, subtitleText, iconImage, textView; two
   * ImageViews and three TextViews share types, so a positional swap still compiles.
   */
  public GroupItemBinding(@NonNull View rootView, @NonNull Group group,
      @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ImageView iconImage, @NonNull TextView textView) {
    this.rootView = rootView;
    this.group = group;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
