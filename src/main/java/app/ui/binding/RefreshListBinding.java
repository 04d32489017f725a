/*
 * Inflates the hot feeds layout and binds it in one step. inflate checks six ids from a table and
 * then casts the found views by position into the constructor. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshHorizontal refreshLayout;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order (icon, refresh, title, container, list, more) follows the id table in
   * inflate, not the field order.
   */
  public RefreshListBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull SmartRefreshHorizontal refreshLayout, @NonNull TextView titleText,
      @NonNull LinearLayout container, @NonNull RecyclerView recyclerView,
      @NonNull ImageView moreIcon) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The binding of layout_hot_feeds; parent is only for its layout params unless attachToParent. */
  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_hot_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // views[i] pairs with ids[i]; reordering this table without changing the casts below sends
    // views to the wrong parameters or throws ClassCastException.
    int[] ids = {R.id.hotFeedsIcon, R.id.hotFeedsRefresh, R.id.hotFeedsTitle, R.id.hotFeedsContainer, R.id.hotFeedsList, R.id.hotFeedsMore};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = root.findViewById(ids[i]);
      if (views[i] == null) {
        // getResourceEntryName gives only the entry, such as hotFeedsList, unlike the
        // package:id/name form that getResourceName returns.
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceEntryName(ids[i])));
      }
    }
    // The cast of root needs the layout's top element to be a LinearLayout.
    return new RefreshListBinding((LinearLayout) root, (ImageView) views[0], (SmartRefreshHorizontal) views[1], (TextView) views[2], (LinearLayout) views[3], (RecyclerView) views[4], (ImageView) views[5]);
  }
}
