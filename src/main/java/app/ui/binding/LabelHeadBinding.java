/*
 * Holds a root view, a LabelHeadView, a container, a list and an empty-state text, all passed in
 * by the caller; there is no inflate or bind, so building one relies on code that finds these
 * views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.mediapicker.internal.ui.select.view.LabelHeadView;

public final class LabelHeadBinding implements ViewBinding {
  /**
   * Typed as a plain View, so the root may be of any view class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LabelHeadView labelHead;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  public LabelHeadBinding(@NonNull View rootView, @NonNull LabelHeadView labelHead,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.labelHead = labelHead;
    this.container = container;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
