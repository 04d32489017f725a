/*
 * Holds typed references to the views of the base_state_fragment layout, whose ConstraintLayout
 * root carries separate title, content, empty, error and loading containers. The static inflate
 * method builds the view tree and attaches it if asked. It then looks up each required child in a
 * fixed order and hands the results to the constructor. Callers then reach the views through the
 * public final fields and getRoot. If a lookup comes back empty, the search stops there and a
 * NullPointerException names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class BaseStateFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final FrameLayout titleLayout;

  /**
   * parentId is accepted but kept in no field, so only the six other views can be reached
   * afterwards.
   */
  public BaseStateFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull RelativeLayout errorLayout, @NonNull RelativeLayout loadingLayout,
      @NonNull ConstraintLayout parentId, @NonNull FrameLayout titleLayout) {
    this.root = rootView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BaseStateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view; the explicit addView below does the attaching, so the view is added at most once.
    View rootView = inflater.inflate(R.layout.base_state_fragment, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The view is attached before any lookup, so it stays attached even if a lookup
    // below throws.
    if (attachToParent) {
      parent.addView(rootView);
    }
    String missingId;
    // The labeled block lets each failed lookup jump straight to the throw with missingId set;
    // reaching the return means every view was found, so missingId is read only after a break.
    missingId: {
      FrameLayout contentLayout = rootView.findViewById(R.id.contentLayout);
      if (contentLayout == null) {
        missingId = "contentLayout";
        break missingId;
      }

      RelativeLayout emptyLayout = rootView.findViewById(R.id.emptyLayout);
      if (emptyLayout == null) {
        missingId = "emptyLayout";
        break missingId;
      }

      RelativeLayout errorLayout = rootView.findViewById(R.id.errorLayout);
      if (errorLayout == null) {
        missingId = "errorLayout";
        break missingId;
      }

      RelativeLayout loadingLayout = rootView.findViewById(R.id.loadingLayout);
      if (loadingLayout == null) {
        missingId = "loadingLayout";
        break missingId;
      }

      // parentId is required like the others even though the binding keeps no field for it, so a
      // layout without it still fails here.
      ConstraintLayout parentId = rootView.findViewById(R.id.parentId);
      if (parentId == null) {
        missingId = "parentId";
        break missingId;
      }

      FrameLayout titleLayout = rootView.findViewById(R.id.titleLayout);
      if (titleLayout == null) {
        missingId = "titleLayout";
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException.
      return new BaseStateFragmentBinding((ConstraintLayout) rootView, contentLayout, emptyLayout,
          errorLayout, loadingLayout, parentId, titleLayout);
    }
    // Example: if errorLayout is absent, the message ends with errorLayout, and loadingLayout,
    // parentId and titleLayout are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
