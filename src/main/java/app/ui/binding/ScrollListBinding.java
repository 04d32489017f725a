/*
 * Holds a FrameLayout root with a NestedScrollView, a text view and a RecyclerView supplied by the
 * caller; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ScrollListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;
  @NonNull
  public final RecyclerView contentList;
  @NonNull
  public final TextView emptyText;
  @NonNull
  public final NestedScrollView scrollView;
  /**
   * Constructor order is scroll view, text, list, the reverse of field order; each argument has a
   * distinct type, so a mix-up fails to compile.
   */
  public ScrollListBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView,
      @NonNull TextView emptyText, @NonNull RecyclerView contentList) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.emptyText = emptyText;
    this.contentList = contentList;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
