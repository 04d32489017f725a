/*
 * Inflates item_star_select_bottom_view and exposes its two ImageViews. It looks them up in order
 * and throws a NullPointerException naming the first one missing. Otherwise the RelativeLayout
 * root and both images form the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.jiandan.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class StarSelectBottomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final ImageView starHead;

  /**
   * remove and starHead are both ImageViews; keep this order, or the two swap without any compile
   * error.
   */
  public StarSelectBottomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView remove,
      @NonNull ImageView starHead) {
    this.rootView = rootView;
    this.remove = remove;
    this.starHead = starHead;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StarSelectBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_star_select_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The ID name is recorded before each lookup so a missing view can be reported by name.
    String missingId;
    missingId: {
      missingId = "remove";
      ImageView remove = (ImageView) root.findViewById(R.id.remove);
      if (remove == null) {
        break missingId;
      }

      missingId = "starHead";
      ImageView starHead = (ImageView) root.findViewById(R.id.starHead);
      if (starHead == null) {
        break missingId;
      }

      return new StarSelectBottomBinding((RelativeLayout) root, remove, starHead);
    }
    // For example, if only starHead is absent, the message ends in starHead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
