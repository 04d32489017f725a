/*
 * Holds a ConstraintLayout root, an ImageView and a JDStatePtrListLayout2, built from views the
 * caller supplies; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.ui.JDStatePtrListLayout2;

public final class PtrListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final JDStatePtrListLayout2 listLayout;

  /** The title bar over the list: the back button (image) is its only view. */
  @NonNull
  public final View titleBar;

  public PtrListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull JDStatePtrListLayout2 listLayout) {
    this.rootView = rootView;
    this.image = image;
    this.listLayout = listLayout;
    // titleBar and image are one object, so a change made through either field, such as visibility
    // or a click listener, shows through the other.
    this.titleBar = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
