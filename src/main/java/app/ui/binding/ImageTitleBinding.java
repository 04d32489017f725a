/*
 * Inflates or wraps a layout with an image and a title text. The one-argument inflate forwards to
 * the three-argument form with no parent, and that form inflates the layout and hands the tree to
 * bind. bind looks up both children and throws naming the first absent one. The root must be a
 * ConstraintLayout because bind casts it.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView titleText;
  public ImageTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_title, parent, false);
    // Adding happens only on request, and a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ImageTitleBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      // Set before each lookup so the throw below names the view that was not found.
      missingId = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missing;
      }
      missingId = "titleText";
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missing;
      }
      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ImageTitleBinding((ConstraintLayout) rootView, imageView, titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
