/*
 * Inflates a RelativeLayout item and checks that both image views, remove and starHead, exist
 * before building the binding. The lookups sit inside inflate itself rather than in a separate
 * bind, so a view inflated elsewhere cannot be bound here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.jiandan.R;

import androidx.viewbinding.ViewBinding;

public final class PeriodsItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView remove;

  public final ImageView starHead;

  public PeriodsItemBinding(RelativeLayout rootView, ImageView remove, ImageView starHead) {
    this.rootView = rootView;
    this.remove = remove;
    this.starHead = starHead;
  }

  public static PeriodsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching and then adding by hand lets a non-null parent supply layout
    // params. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_select_periods_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    String missingId;
    missingId: {
      ImageView remove = root.findViewById(R.id.remove);
      if (remove == null) {
        missingId = "remove";
        break missingId;
      }

      ImageView starHead = root.findViewById(R.id.starHead);
      if (starHead == null) {
        missingId = "starHead";
        break missingId;
      }

      return new PeriodsItemBinding((RelativeLayout) root, remove, starHead);
    }
    // A root already added to parent remains attached when this exception is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
