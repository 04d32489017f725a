package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;

/**
 * A horizontal refresh layout with a list. refreshLayout and recyclerView are held separately, and
 * this class links neither to the other.
 */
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
   * iconView and moreIcon are both ImageView, and rootView and container are both LinearLayout.
   * Argument order alone keeps each pair apart.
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

}
