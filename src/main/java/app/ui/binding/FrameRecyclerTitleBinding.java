package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;

import androidx.viewbinding.ViewBinding;

public final class FrameRecyclerTitleBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final RecyclerView recycler;

  public final CommonPanelTitleView titleView;

  /**
   * This only stores references and checks nothing, so a null view fails later, when it is first
   * used.
   */
  public FrameRecyclerTitleBinding(FrameLayout rootView,
      RecyclerView recycler, CommonPanelTitleView titleView) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.titleView = titleView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
