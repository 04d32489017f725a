/*
 * inflate builds the layout and passes it to bind. bind looks up six child views in a fixed order
 * and wraps them with the ConstraintLayout root. Any lookup returning null ends with a
 * NullPointerException naming that id. getRoot is typed ConstraintLayout instead of View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

/**
 * A sticker of the capture page: cover, title, percent text, the download progress frame with its spinner, and the selected mark (R.layout.item_capture_sticker).
 */
public final class ProgressPanelBinding implements ViewBinding {
  /**
   * Named root rather than rootView as in the other bindings; getRoot returns it with its
   * ConstraintLayout type.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final JDImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final FrameLayout progressFrame;

  /**
   * Looked up from the whole tree under the root, not from progressFrame, so it is found wherever
   * the layout places it.
   */
  @NonNull
  public final JDProgressView progressView;

  @NonNull
  public final TextView statusText;

  public ProgressPanelBinding(@NonNull ConstraintLayout root,
      @NonNull JDImageView coverImage,
      @NonNull TextView titleText,
      @NonNull TextView percentText,
      @NonNull FrameLayout progressFrame,
      @NonNull JDProgressView progressView,
      @NonNull TextView statusText) {
    this.root = root;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.percentText = percentText;
    this.progressFrame = progressFrame;
    this.progressView = progressView;
    this.statusText = statusText;
  }

  /**
   * Returns ConstraintLayout, a covariant override of ViewBinding.getRoot, so callers get the
   * layout type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the item's own root; parent, when given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.item_capture_sticker, parent, false);
    // attachToParent true needs a non-null parent, which receives the root through addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ProgressPanelBinding bind(@NonNull View rootView) {
    // Each missingId assignment precedes its lookup. For example, a tree missing progressView
    // passes four checks and throws naming progressView.
    String missingId;
    missing: {
      missingId = "coverImage";
      JDImageView coverImage = rootView.findViewById(R.id.coverImage);
      if (coverImage == null) {
        break missing;
      }
      missingId = "titleText";
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missing;
      }
      missingId = "percentText";
      TextView percentText = rootView.findViewById(R.id.percentText);
      if (percentText == null) {
        break missing;
      }
      missingId = "progressFrame";
      FrameLayout progressFrame = rootView.findViewById(R.id.progressFrame);
      if (progressFrame == null) {
        break missing;
      }
      missingId = "progressView";
      JDProgressView progressView = rootView.findViewById(R.id.progressView);
      if (progressView == null) {
        break missing;
      }
      missingId = "statusText";
      TextView statusText = rootView.findViewById(R.id.statusText);
      if (statusText == null) {
        break missing;
      }
      // The cast to ConstraintLayout throws ClassCastException for a tree with another root type,
      // after all six lookups have passed.
      return new ProgressPanelBinding((ConstraintLayout) rootView, coverImage, titleText, percentText, progressFrame, progressView, statusText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
