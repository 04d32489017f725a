/*
 * Holds a FrameLayout root with the RecyclerView pipLayerItemRv and the CommonPanelTitleView
 * pipPanelTitle; the constructor stores all three views, and getRoot returns the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;

import androidx.viewbinding.ViewBinding;

public final class FrameRecyclerTitleBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final RecyclerView pipLayerItemRv;

  public final CommonPanelTitleView pipPanelTitle;

  public FrameRecyclerTitleBinding(FrameLayout rootView,
      RecyclerView pipLayerItemRv, CommonPanelTitleView pipPanelTitle) {
    this.rootView = rootView;
    this.pipLayerItemRv = pipLayerItemRv;
    this.pipPanelTitle = pipPanelTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
