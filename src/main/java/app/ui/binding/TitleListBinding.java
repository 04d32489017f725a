/*
 * Inflates R.layout.item_hot_search_list, a hot search list item, and binds its two required
 * children: a title TextView and a RecyclerView of words. inflate looks both up from one id array
 * whose order matches the constructor's arguments. If either is absent, it fails with that view's
 * entry name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class TitleListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  public TitleListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The binding of item_hot_search_list; parent is only for its layout params unless attachToParent. */
  @NonNull
  public static TitleListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent may be null here; inflation still works then, but attachToParent true would throw on
    // addView.
    View root = inflater.inflate(R.layout.item_hot_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // ids[0] becomes the TextView and ids[1] the RecyclerView in the casts below, so the array
    // order and the casts must change together.
    int[] ids = {R.id.hotListTitle, R.id.hotListWords};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = root.findViewById(ids[i]);
      if (views[i] == null) {
        // The message uses the plain entry name, for example hotListWords when the list is
        // missing.
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceEntryName(ids[i])));
      }
    }
    // This cast holds only if the layout's root element is a ConstraintLayout.
    return new TitleListBinding((ConstraintLayout) root, (TextView) views[0], (RecyclerView) views[1]);
  }
}
