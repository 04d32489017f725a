/*
 * Holds a row's views under a plain View root, for a caller that has already located them. There
 * is no lookup, and getRoot returns the root as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressItemRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView titleText;

  /**
   * The arguments after the root are positional, and three of them are ImageViews: coverImage,
   * statusIcon and actionIcon. Their order alone decides which field each view lands in.
   */
  public ProgressItemRowBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull ImageView coverImage, @NonNull ProgressBar loadingBar,
      @NonNull ImageView statusIcon, @NonNull ImageView actionIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.loadingBar = loadingBar;
    this.statusIcon = statusIcon;
    this.actionIcon = actionIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
