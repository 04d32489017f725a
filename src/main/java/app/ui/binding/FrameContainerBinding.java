/*
 * Wraps a ConstraintLayout root around a FrameLayout. The constructor's container argument is
 * stored as frameLayout, and getRoot returns the outer layout, not the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FrameContainerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout frameLayout;

  public FrameContainerBinding(ConstraintLayout rootView, FrameLayout container) {
    this.rootView = rootView;
    this.frameLayout = container;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
