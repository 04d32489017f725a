/*
 * Binds the dialog_head_select layout: a RecyclerView and a detail toolbar under a RelativeLayout
 * root. inflate inflates the layout and attaches it when asked. It then looks up both children and
 * throws naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class DialogHeadSelectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbarDetail;

  public DialogHeadSelectBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbarDetail) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.toolbarDetail = toolbarDetail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * The layout is inflated detached, so the inflater returns the layout's own root. When
   * attachToParent is true, a null parent fails at addView.
   */
  @NonNull
  public static DialogHeadSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_head_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing is reported by its ID name.
    String missingId;
    // recyclerView is checked first, so when both views are missing the message names
    // recyclerView.
    missingId: {
      RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }
      Toolbar toolbarDetail = root.findViewById(R.id.toolbar_detail);
      if (toolbarDetail == null) {
        missingId = "toolbarDetail";
        break missingId;
      }
      // The cast requires the layout's top view to be a RelativeLayout.
      return new DialogHeadSelectBinding((RelativeLayout) root, recyclerView, toolbarDetail);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
