package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.StarSelectBottomView;

/**
 * Holds a StarSelectBottomView and a star RecyclerView under a RelativeLayout root. The
 * constructor takes the bottom view before the list.
 */
public final class StarSelectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final StarSelectBottomView bottomView;

  @NonNull
  public final RecyclerView starList;

  public StarSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull StarSelectBottomView bottomView, @NonNull RecyclerView starList) {
    this.root = rootView;
    this.bottomView = bottomView;
    this.starList = starList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
