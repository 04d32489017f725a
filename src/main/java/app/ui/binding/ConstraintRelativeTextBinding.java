/*
 * Holds a ConstraintLayout root with a RelativeLayout container and a TextView, all set once by
 * the constructor; getRoot returns the root typed as a plain View, as the ViewBinding interface
 * requires.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRelativeTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RelativeLayout container;

  public final TextView text;

  public ConstraintRelativeTextBinding(ConstraintLayout rootView,
      RelativeLayout container, TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
