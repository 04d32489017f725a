/*
 * Binds a LinearLayout holding a RecyclerView and a CommonPanelTitleView. bind finds memberList
 * and then titleView under the given root and builds the holder, stopping at the first lookup that
 * returns null. getRoot returns the same LinearLayout that was passed to bind.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;

public final class PanelTitleListBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView memberList;

    @NonNull
    public final CommonPanelTitleView titleView;

    public PanelTitleListBinding(@NonNull LinearLayout rootView,
                                 @NonNull RecyclerView memberList,
                                 @NonNull CommonPanelTitleView titleView) {
        this.rootView = rootView;
        this.memberList = memberList;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static PanelTitleListBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so a break leaves it naming the id just tried.
    missing: {
      missingId = "memberList";
      RecyclerView memberList = rootView.findViewById(R.id.memberList);
      if (memberList == null) {
        break missing;
      }
      missingId = "titleView";
      CommonPanelTitleView titleView = rootView.findViewById(R.id.titleView);
      if (titleView == null) {
        break missing;
      }
      // rootView is cast to LinearLayout, so a view tree with another root type throws
      // ClassCastException here, even after both lookups succeed.
      return new PanelTitleListBinding((LinearLayout) rootView, memberList, titleView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
