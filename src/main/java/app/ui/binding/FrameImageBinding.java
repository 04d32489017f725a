/*
 * Holds a FrameLayout root and one ImageView. The constructor stores these two as given, and
 * getRoot returns the FrameLayout as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class FrameImageBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView imageView;

  public FrameImageBinding(FrameLayout rootView, ImageView imageView, FrameLayout frameLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
