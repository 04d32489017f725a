/*
 * Wraps the SearchTitleBar of a header whose root is a ConstraintLayout. The caller finds the
 * views and passes them in, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.search.SearchTitleBar;

/**
 * 搜索框
 * */
public final class SearchBarBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SearchTitleBar searchTitleBar;

  /**
   * Argument order is the root, two FrameLayouts, an inner ConstraintLayout, then the
   * SearchTitleBar, which is the view the searchTitleBar field holds.
   */
  public SearchBarBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout secondFrameLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull SearchTitleBar searchTitleBar) {
    this.rootView = rootView;
    this.searchTitleBar = searchTitleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
