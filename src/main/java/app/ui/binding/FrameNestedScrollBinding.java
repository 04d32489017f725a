/*
 * Holds a FrameLayout root with a NestedScrollView, a TextView and a RecyclerView list, each
 * stored once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class FrameNestedScrollBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final RecyclerView list;

  public final NestedScrollView scrollView;

  public final TextView text;

  /**
   * The parameters come in the order scrollView, text, list, not the field order; their types all
   * differ, so a swap fails to compile.
   */
  public FrameNestedScrollBinding(FrameLayout rootView, NestedScrollView scrollView,
      TextView text, RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
    this.scrollView = scrollView;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
