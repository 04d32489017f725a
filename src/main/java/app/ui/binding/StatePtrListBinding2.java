/*
 * Holds a list screen's LinearLayout root, its JDStatePtrListLayout2 list layout and a detail
 * toolbar, all supplied by the caller; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.JDStatePtrListLayout2;

public final class StatePtrListBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final JDStatePtrListLayout2 listLayout;

  @NonNull
  public final Toolbar toolbarDetail;

  /**
   * The stateLayout argument is stored as listLayout.
   */
  public StatePtrListBinding2(@NonNull LinearLayout rootView,
      @NonNull JDStatePtrListLayout2 stateLayout, @NonNull Toolbar toolbarDetail) {
    this.rootView = rootView;
    this.listLayout = stateLayout;
    this.toolbarDetail = toolbarDetail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
