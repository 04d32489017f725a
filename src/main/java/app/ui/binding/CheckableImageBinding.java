/*
 * Holds a root view together with a checkable image and a label text found under it. bind looks up
 * checkImage and then labelText under the given root and builds the holder from them. getRoot
 * hands that root back to callers of the ViewBinding interface. The root is kept as a plain View,
 * so bind casts nothing and accepts a root of any type.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.fry.publish.CheckableImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CheckableImageBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final CheckableImageView checkImage;

    @NonNull
    public final TextView labelText;

    public CheckableImageBinding(@NonNull View rootView, @NonNull CheckableImageView checkImage,
                                 @NonNull TextView labelText) {
        this.rootView = rootView;
        this.checkImage = checkImage;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static CheckableImageBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup rather than after a failure, so at any break it already
    // holds the id just tried. For example, a root with checkImage but no labelText passes the
    // first check and ends the block with missingId equal to labelText.
    missing: {
      missingId = "checkImage";
      CheckableImageView checkImage = rootView.findViewById(R.id.checkImage);
      if (checkImage == null) {
        break missing;
      }
      missingId = "labelText";
      TextView labelText = rootView.findViewById(R.id.labelText);
      if (labelText == null) {
        break missing;
      }
      return new CheckableImageBinding(rootView, checkImage, labelText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
