/*
 * Inflates a page whose root is a CoordinatorLayout and binds its app bar, image, list layout and
 * stack layout. inflate looks up nine required child views one after another inside a labeled
 * block and returns a binding once all of them are found. The first lookup that comes back null
 * breaks out of the block, and its ID name goes into a NullPointerException. The constructor and
 * getRoot just store and return what inflate found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.iqiyi.fry.ui.JDStatePtrListLayout2;
import com.iqiyi.fry.ui.widget.JDStackLayout;
import com.iqiyi.jiandan.R;

import androidx.viewbinding.ViewBinding;

public final class CoordinatorAppBarBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final ImageView image;

  public final JDStatePtrListLayout2 listLayout;

  public final JDStackLayout stackLayout;

  public CoordinatorAppBarBinding(CoordinatorLayout rootView,
      AppBarLayout appBar, CollapsingToolbarLayout toolbarLayout,
      CoordinatorLayout coordinator, ImageView image,
      JDStatePtrListLayout2 listLayout, JDStackLayout stackLayout,
      TextView title, Toolbar toolbar,
      ConstraintLayout toolbarContainer, TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.image = image;
    this.listLayout = listLayout;
    this.stackLayout = stackLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Inflates the AI creation page; the layout's root is the coordinator itself. */
  public static CoordinatorAppBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false lets parent supply layout params while the returned view stays the
    // layout's own root. Attaching is then done by hand, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_intellect_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing is reported by its ID name.
    String missingId;
    // Each break in this block comes right after an assignment to missingId, and the block ends in
    // a return, so control reaches the throw only through a break and with missingId definitely
    // assigned.
    missingId: {
      // The order of the checks decides which ID is reported: with both image and title absent,
      // image is tried first, so the message reads "Missing required view with ID: image".
      AppBarLayout appBar = root.findViewById(R.id.appBar);
      if (appBar == null) {
        missingId = "appBar";
        break missingId;
      }
      CollapsingToolbarLayout toolbarLayout = root.findViewById(R.id.toolbarLayout);
      if (toolbarLayout == null) {
        missingId = "toolbarLayout";
        break missingId;
      }
      ImageView image = root.findViewById(R.id.image);
      if (image == null) {
        missingId = "image";
        break missingId;
      }
      JDStatePtrListLayout2 listLayout = root.findViewById(R.id.listLayout);
      if (listLayout == null) {
        missingId = "listLayout";
        break missingId;
      }
      JDStackLayout stackLayout = root.findViewById(R.id.stackLayout);
      if (stackLayout == null) {
        missingId = "stackLayout";
        break missingId;
      }
      TextView title = root.findViewById(R.id.title);
      if (title == null) {
        missingId = "title";
        break missingId;
      }
      Toolbar toolbar = root.findViewById(R.id.toolbar);
      if (toolbar == null) {
        missingId = "toolbar";
        break missingId;
      }
      ConstraintLayout toolbarContainer = root.findViewById(R.id.toolbarContainer);
      if (toolbarContainer == null) {
        missingId = "toolbarContainer";
        break missingId;
      }
      TextView toolbarTitle = root.findViewById(R.id.toolbarTitle);
      if (toolbarTitle == null) {
        missingId = "toolbarTitle";
        break missingId;
      }
      // The cast runs only after all nine lookups succeed; a layout root of another class throws
      // ClassCastException here instead of the missing-view exception.
      CoordinatorLayout coordinator = (CoordinatorLayout) root;
      return new CoordinatorAppBarBinding(coordinator, appBar, toolbarLayout, coordinator, image,
          listLayout, stackLayout, title, toolbar, toolbarContainer, toolbarTitle);
    }
    // The root was added to parent before the lookups, so it remains attached when this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
