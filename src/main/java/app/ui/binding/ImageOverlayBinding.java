/*
 * Pairs a RelativeLayout root with one ImageView. bind finds that image by ID under a given root
 * and wraps both, while the constructor accepts views already found.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class ImageOverlayBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  public ImageOverlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ImageOverlayBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "image";
      // This is the generic findViewById, so the ImageView type comes from the assignment; a view
      // with this ID but another type throws ClassCastException here instead of reaching the null
      // check.
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missing;
      }
      return new ImageOverlayBinding((RelativeLayout) rootView, image);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
