/*
 * Inflates and binds a ConstraintLayout-rooted page with a toolbar, back and clear buttons, a
 * search field and text, a divider, a list and an empty-state layout. Both inflate overloads end
 * in bind. The one-argument form passes no parent and does not attach; the three-argument form
 * inflates against parent, attaches the root by hand when asked, then binds. bind checks eight
 * children in a fixed order and names the first absent one in a NullPointerException.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.ui.JDPageEmptyLayout;

import androidx.viewbinding.ViewBinding;

public final class PageEmptyBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final JDPageEmptyLayout emptyLayout;

  public final ImageView backBtn;

  public final EditText searchGuide;

  public final View divider;

  public final RecyclerView recyclerView;

  public final TextView search;

  public final ImageView clearBtn;

  /**
   * searchGuide is the EditText argument, and search is a separate TextView. backBtn and clearBtn are
   * both ImageViews, so swapping them compiles and binds the wrong one.
   */
  public PageEmptyBinding(ConstraintLayout rootView, ImageView backBtn,
      View divider, JDPageEmptyLayout emptyLayout,
      RelativeLayout toolbar, RecyclerView recyclerView,
      TextView search, EditText searchGuide,
      ImageView clearBtn) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.backBtn = backBtn;
    this.searchGuide = searchGuide;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.search = search;
    this.clearBtn = clearBtn;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent may be null only when attachToParent is false; true calls addView on it, and that
    // happens before bind, so the root stays attached if bind throws.
    View root = inflater.inflate(R.layout.page_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static PageEmptyBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so a break reports the ID just tried. For example, with
    // backBtn found and divider absent, the message is "Missing required view with ID: divider".
    missing: {
      missingId = "backBtn";
      ImageView backBtn = rootView.findViewById(R.id.backBtn);
      if (backBtn == null) {
        break missing;
      }
      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missing;
      }
      missingId = "emptyLayout";
      JDPageEmptyLayout emptyLayout = rootView.findViewById(R.id.emptyLayout);
      if (emptyLayout == null) {
        break missing;
      }
      missingId = "toolbar";
      RelativeLayout toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missing;
      }
      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missing;
      }
      missingId = "search";
      TextView search = rootView.findViewById(R.id.search);
      if (search == null) {
        break missing;
      }
      missingId = "searchGuide";
      EditText searchGuide = rootView.findViewById(R.id.searchGuide);
      if (searchGuide == null) {
        break missing;
      }
      missingId = "clearBtn";
      ImageView clearBtn = rootView.findViewById(R.id.clearBtn);
      if (clearBtn == null) {
        break missing;
      }
      // The root cast runs last; a root that is not a ConstraintLayout throws ClassCastException
      // rather than the missing-view exception.
      return new PageEmptyBinding((ConstraintLayout) rootView, backBtn, divider, emptyLayout, toolbar, recyclerView, search, searchGuide, clearBtn);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
