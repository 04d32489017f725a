/*
 * Inflates a list item whose root is a RelativeLayout and binds its single ImageView, thumbnailIv.
 * inflate throws a NullPointerException naming thumbnailIv when that view is absent; otherwise it
 * casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class CoverLocalItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView thumbnailIv;

  public CoverLocalItemBinding(RelativeLayout rootView, ImageView thumbnailIv) {
    this.rootView = rootView;
    this.thumbnailIv = thumbnailIv;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CoverLocalItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the next step, which calls addView on parent and so needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cover_local_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ImageView thumbnailIv = root.findViewById(R.id.thumbnailIv);
    if (thumbnailIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("thumbnailIv"));
    }
    return new CoverLocalItemBinding((RelativeLayout) root, thumbnailIv);
  }
}
