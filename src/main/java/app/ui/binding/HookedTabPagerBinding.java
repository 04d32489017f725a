/*
 * Binds R.layout.hooked_tab_pager to a holder. inflate builds the tree and passes it to bind,
 * which finds a close image, a ViewPager2 and a HookedTabLayout in that order and wraps them with
 * the ConstraintLayout root. Binding stops at the first lookup that returns null.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.iqiyi.fry.main.widget.HookedTabLayout;

public final class HookedTabPagerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView sidebarCancel;

    @NonNull
    public final HookedTabLayout tabTl;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The pager argument comes before the tab layout, the reverse of the field order. The two
     * types differ, so a call with them swapped fails to compile rather than binding wrongly.
     */
    public HookedTabPagerBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView sidebarCancel, @NonNull ViewPager2 viewPager,
                                 @NonNull HookedTabLayout tabTl) {
        this.rootView = rootView;
        this.sidebarCancel = sidebarCancel;
        this.tabTl = tabTl;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static HookedTabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HookedTabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root. A non-null parent only
    // supplies its layout params here.
    View root = inflater.inflate(R.layout.hooked_tab_pager, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static HookedTabPagerBinding bind(@NonNull View rootView) {
    // missingId is updated before each lookup, so a break leaves it naming the id just tried.
    String missingId;
    missing: {
      missingId = "sidebarCancel";
      ImageView sidebarCancel = rootView.findViewById(R.id.sidebarCancel);
      if (sidebarCancel == null) {
        break missing;
      }
      missingId = "viewPager";
      ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missing;
      }
      missingId = "tabTl";
      HookedTabLayout tabTl = rootView.findViewById(R.id.tabTl);
      if (tabTl == null) {
        break missing;
      }
      // rootView is cast to ConstraintLayout, so a tree whose root has another type throws
      // ClassCastException here, even after all three lookups succeed.
      return new HookedTabPagerBinding((ConstraintLayout) rootView, sidebarCancel, viewPager, tabTl);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
