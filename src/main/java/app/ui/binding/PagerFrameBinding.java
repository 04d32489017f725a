/*
 * Holds a FrameLayout root with an ImageView and a ViewPager2, all passed in by the caller and
 * kept as final fields; getRoot returns the root typed as View, and the binding never looks views
 * up itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerFrameBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ViewPager2 pager;

  public PagerFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.image = image;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
