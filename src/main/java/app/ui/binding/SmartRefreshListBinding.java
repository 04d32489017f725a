/*
 * Inflates R.layout.layout_hot_tags and binds a horizontally refreshable tag list: a LinearLayout
 * root with a SmartRefreshHorizontal and a RecyclerView. inflate looks up four required children
 * from one id array, so the order of ids must match the constructor's argument order. The first
 * missing child is reported by its resource entry name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;

public final class SmartRefreshListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshHorizontal refreshLayout;

  public SmartRefreshListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshHorizontal refreshLayout,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The binding of layout_hot_tags; parent is only for its layout params unless attachToParent. */
  @NonNull
  public static SmartRefreshListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent carries no @NonNull here; a null parent still inflates, but passing attachToParent
    // true with it would throw on addView.
    View root = inflater.inflate(R.layout.layout_hot_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Index i of ids must line up with the cast at index i below: 0 is the icon ImageView, 1 the
    // RecyclerView, 2 the SmartRefreshHorizontal and 3 the header LinearLayout. Reordering one
    // side without the other causes a ClassCastException or wrong wiring.
    int[] ids = {R.id.hotTagsIcon, R.id.hotTagsList, R.id.hotTagsRefresh, R.id.hotTagsHeader};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = root.findViewById(ids[i]);
      if (views[i] == null) {
        // getResourceEntryName gives the bare name, for example hotTagsList, which matches the
        // messages the other bindings build by hand.
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceEntryName(ids[i])));
      }
    }
    // The root cast holds only if the layout's root element is a LinearLayout.
    return new SmartRefreshListBinding((LinearLayout) root, (ImageView) views[0], (RecyclerView) views[1], (SmartRefreshHorizontal) views[2], (LinearLayout) views[3]);
  }
}
