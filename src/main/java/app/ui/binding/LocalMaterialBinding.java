/*
 * Inflates a material layout and, in the same method, looks up an add icon, a clip text and a
 * video cover by ID. It returns a binding only when all three are found. The lookups run in a
 * fixed order, and the first absent one is named in the thrown exception. The inflated root is
 * cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class LocalMaterialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ImageView videoCoverImage;
  public LocalMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addImage, @NonNull TextView localVideoClipText,
      @NonNull ImageView videoCoverImage) {
    this.rootView = rootView;
    this.videoCoverImage = videoCoverImage;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static LocalMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params even without attaching; it is @NonNull here, unlike
    // in the bindings that accept a null parent.
    View root = inflater.inflate(R.layout.layout_step6_local_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Stops at the first required child that is absent and reports its ID name.
    String missingId;
    // A break jumps past the return to the throw, carrying the last name set.
    missing: {
      missingId = "addIv";
      ImageView addImage = (ImageView) root.findViewById(R.id.addIv);
      if (addImage == null) {
        break missing;
      }

      missingId = "localVideoClipTv";
      TextView localVideoClipText = (TextView) root.findViewById(R.id.localVideoClipTv);
      if (localVideoClipText == null) {
        break missing;
      }

      missingId = "videoCoverIv";
      ImageView videoCoverImage = (ImageView) root.findViewById(R.id.videoCoverIv);
      if (videoCoverImage == null) {
        break missing;
      }

      // For example, with addIv and localVideoClipTv present but videoCoverIv absent, control
      // breaks out with missingId set to videoCoverIv, and this line is skipped.
      return new LocalMaterialBinding((ConstraintLayout) root, addImage,
          localVideoClipText, videoCoverImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
