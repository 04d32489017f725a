/*
 * Binds a small item from the item_select_video_bottom layout: a remove image and a starHead image
 * under a RelativeLayout root. inflate creates the item and attaches it on request. It then looks
 * up both images and throws with the ID of the first one that is missing.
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

public final class SelectVideoBottomItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView removeImage;

  @NonNull
  public final ImageView starHeadImage;

  public SelectVideoBottomItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView removeImage, @NonNull ImageView starHeadImage) {
    this.rootView = rootView;
    this.removeImage = removeImage;
    this.starHeadImage = starHeadImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflation stays detached, so the cast below sees the layout's own root rather than the parent.
   * Attaching with a null parent throws at addView.
   */
  @NonNull
  public static SelectVideoBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_video_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing is reported by its ID name.
    String missingId;
    // remove is looked up before starHead, so an item missing both views reports remove.
    missingId: {
      ImageView removeImage = root.findViewById(R.id.remove);
      if (removeImage == null) {
        missingId = "remove";
        break missingId;
      }
      ImageView starHeadImage = root.findViewById(R.id.starHead);
      if (starHeadImage == null) {
        missingId = "starHead";
        break missingId;
      }
      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new SelectVideoBottomItemBinding((RelativeLayout) root, removeImage,
          starHeadImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
