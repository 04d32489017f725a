package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

/**
 * Binds a ConstraintLayout root and its single ImageView. getRoot hands back the root given here.
 */
public final class SingleImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ImageView imageView;
  /** The image also under its id, the name MediaPickerSelectActivity loads a business tab's image into. */
  @NonNull
  public final ImageView tabImgView;
  public SingleImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tabImgView = imageView;
  }

  /**
   * Inflates item_media_picker_image_tab, the custom view of a picker tab that shows an image
   * (MediaPickerSelectActivity's business tabs).
   */
  @NonNull
  public static SingleImageBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.item_media_picker_image_tab, null, false);
    ImageView image = root.findViewById(R.id.tabImgView);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tabImgView"));
    }
    return new SingleImageBinding((ConstraintLayout) root, image);
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
