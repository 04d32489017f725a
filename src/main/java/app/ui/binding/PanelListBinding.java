/*
 * Bundles a LinearLayout root with a RecyclerView list and a panel title view handed in by the
 * caller, and returns that root from getRoot; no lookup or check is done here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;

public final class PanelListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final RecyclerView itemList;
  @NonNull
  public final CommonPanelTitleView titleView;
  public PanelListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView itemList,
      @NonNull CommonPanelTitleView titleView) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.titleView = titleView;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
