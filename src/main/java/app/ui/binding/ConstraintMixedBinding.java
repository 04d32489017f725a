/*
 * Holds the views of a layout whose root is a ConstraintLayout containing a FrameLayout, an
 * ImageView, a RelativeLayout and a TextView; the constructor stores each argument in a public
 * final field, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintMixedBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout frame;

  public final ImageView image;

  public final RelativeLayout relativeContainer;

  public final TextView text;

  /**
   * The parameters list image before frame, which is not the field order, but the two have
   * different types, so swapping them fails to compile.
   */
  public ConstraintMixedBinding(ConstraintLayout rootView, ImageView image,
      FrameLayout frame, RelativeLayout relativeContainer,
      TextView text) {
    this.rootView = rootView;
    this.frame = frame;
    this.image = image;
    this.relativeContainer = relativeContainer;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
