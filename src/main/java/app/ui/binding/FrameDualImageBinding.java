/*
 * Holds a FrameLayout root with two ImageViews and a divider typed as plain View. The two images
 * are matched by position: the first ImageView argument becomes imageView and the second becomes
 * imageView2.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class FrameDualImageBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView imageView;

  public final ImageView imageView2;

  public final View divider;

  public FrameDualImageBinding(FrameLayout rootView, ImageView imageView, ImageView imageView2,
      View divider) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.divider = divider;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
