/*
 * Holds typed references to a ConstraintLayout with a back ImageView and a RecyclerView; it stores
 * what the constructor receives and makes no lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backButton;

  /**
   * A RecyclerView shows no rows until a layout manager and an adapter are set on it.
   */
  @NonNull
  public final RecyclerView itemList;

  public ListContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView itemList) {
    this.root = rootView;
    this.backButton = backButton;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
