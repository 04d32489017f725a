/*
 * Holds a ConstraintLayout root, a mask view and a RecyclerView, all supplied by the caller and
 * kept as final fields; getRoot returns the root typed as View.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListPanelBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as View, so only View methods are available on the mask without a cast.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final RecyclerView list;

  public ListPanelBinding(@NonNull ConstraintLayout rootView, @NonNull View maskView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
