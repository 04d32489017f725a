/*
 * Holds a FrameLayout root with a list and a CommonPanelTitleView. The constructor stores the list
 * twice, as frameDragList and rvContent, so both final fields always refer to the same
 * RecyclerView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;

public final class PanelTitleBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final RecyclerView frameDragList;

  public final CommonPanelTitleView frameDragTitle;

  /** The clip list also under the name EditPanelContainer scrolls it by. */
  public final RecyclerView rvContent;

  public PanelTitleBinding(FrameLayout rootView, RecyclerView frameDragList,
      CommonPanelTitleView frameDragTitle) {
    this.rootView = rootView;
    this.frameDragList = frameDragList;
    this.frameDragTitle = frameDragTitle;
    this.rvContent = frameDragList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
