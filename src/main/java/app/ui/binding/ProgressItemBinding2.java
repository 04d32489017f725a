/*
 * Binds a row tree rooted at a ConstraintLayout to typed fields. bind searches the given root for
 * five children in a fixed order, stops at the first one missing, and otherwise passes them all to
 * the constructor. The caller does the inflating; this class only reads the tree it is given and
 * returns its root from getRoot.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;

public final class ProgressItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final JDProgressView progress;

  /**
   * cover and playIcon are both ImageViews. Keep them in this order: the compiler accepts either
   * order, but a swap puts each view in the other's field.
   */
  public ProgressItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView playIcon, @NonNull JDProgressView progress, @NonNull TextView caption,
      @NonNull View divider) {
    this.rootView = rootView;
    this.cover = cover;
    this.playIcon = playIcon;
    this.progress = progress;
    this.caption = caption;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ProgressItemBinding2 bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "cover";
      ImageView cover = rootView.findViewById(R.id.cover);
      if (cover == null) {
        break missing;
      }
      missingId = "playIcon";
      ImageView playIcon = rootView.findViewById(R.id.playIcon);
      if (playIcon == null) {
        break missing;
      }
      missingId = "progress";
      // The type is inferred as JDProgressView; another class under this id throws
      // ClassCastException.
      JDProgressView progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missing;
      }
      missingId = "caption";
      TextView caption = rootView.findViewById(R.id.caption);
      if (caption == null) {
        break missing;
      }
      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missing;
      }
      return new ProgressItemBinding2((ConstraintLayout) rootView, cover, playIcon, progress, caption, divider);
    }
    // For example, a row lacking both caption and divider gets a message ending in caption, the
    // earlier of the two lookups.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
