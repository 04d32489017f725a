/*
 * Holds a ConstraintLayout root, an inner ConstraintLayout and a ViewPager2, all supplied through
 * the constructor; getRoot returns the outer root. rootView and contentLayout share a type, so
 * their argument order matters.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final ViewPager2 pager;
  public PagerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pager = pager;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
