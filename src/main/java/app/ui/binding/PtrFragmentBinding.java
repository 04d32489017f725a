/*
 * Inflates a layout whose root is a SmartRefreshLayout and finds the ptrLayout view in it.
 * findViewById also tests the view it is called on, so when the root itself carries the ptrLayout
 * id, rootView and ptrLayout are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.jiandan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class PtrFragmentBinding implements ViewBinding {
  public final SmartRefreshLayout rootView;

  public final SmartRefreshLayout ptrLayout;

  public PtrFragmentBinding(SmartRefreshLayout rootView, SmartRefreshLayout ptrLayout) {
    this.rootView = rootView;
    this.ptrLayout = ptrLayout;
  }

  public static PtrFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView fails. A root
    // already added stays attached if the lookup below throws.
    View root = inflater.inflate(R.layout.ptr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    SmartRefreshLayout ptrLayout = root.findViewById(R.id.ptrLayout);
    if (ptrLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("ptrLayout"));
    }
    // The cast throws ClassCastException unless the inflated root is a SmartRefreshLayout.
    return new PtrFragmentBinding((SmartRefreshLayout) root, ptrLayout);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
