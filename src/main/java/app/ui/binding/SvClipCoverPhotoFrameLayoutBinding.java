package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDMaskProgressImageView;
import com.iqiyi.jiandan.R;

/**
 * The crop frame of the cover editor (R.layout.sv_clip_cover_photo_frame_layout): the frame and
 * the four masks that darken what is cropped off each edge.
 */
public final class SvClipCoverPhotoFrameLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final JDMaskProgressImageView leftMask;

  @NonNull
  public final JDMaskProgressImageView rightMask;

  @NonNull
  public final JDMaskProgressImageView topMask;

  @NonNull
  public final JDMaskProgressImageView bottomMask;

  public SvClipCoverPhotoFrameLayoutBinding(@NonNull View rootView, @NonNull FrameLayout frameContainer,
      @NonNull JDMaskProgressImageView leftMask, @NonNull JDMaskProgressImageView rightMask,
      @NonNull JDMaskProgressImageView topMask, @NonNull JDMaskProgressImageView bottomMask) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.leftMask = leftMask;
    this.rightMask = rightMask;
    this.topMask = topMask;
    this.bottomMask = bottomMask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static SvClipCoverPhotoFrameLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "frameContainer";
      FrameLayout frameContainer = rootView.findViewById(R.id.frame_container);
      if (frameContainer == null) {
        break missing;
      }
      missingId = "leftMask";
      JDMaskProgressImageView leftMask = rootView.findViewById(R.id.leftMask);
      if (leftMask == null) {
        break missing;
      }
      missingId = "rightMask";
      JDMaskProgressImageView rightMask = rootView.findViewById(R.id.rightMask);
      if (rightMask == null) {
        break missing;
      }
      missingId = "topMask";
      JDMaskProgressImageView topMask = rootView.findViewById(R.id.topMask);
      if (topMask == null) {
        break missing;
      }
      missingId = "bottomMask";
      JDMaskProgressImageView bottomMask = rootView.findViewById(R.id.bottomMask);
      if (bottomMask == null) {
        break missing;
      }
      return new SvClipCoverPhotoFrameLayoutBinding(rootView, frameContainer, leftMask, rightMask,
          topMask, bottomMask);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
