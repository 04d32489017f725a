/*
 * Binds an image tile with a close button, a thumbnail, a masked progress view and a duration text
 * under a ConstraintLayout root. bind looks up the four children in constructor order inside a
 * labeled block and breaks out to a single throw at the first missing one. Only when all four are
 * found does it cast the root and build the binding.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDMaskProgressImageView;
import com.iqiyi.fry.widget.JDImageView;

// 图片 + 遮罩进度
public final class MaskImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final JDImageView closeBtn;

    @NonNull
    public final JDImageView thumbnailIv;

    @NonNull
    public final JDMaskProgressImageView progressMask;

    @NonNull
    public final TextView duration;

    /**
     * Argument order is bg, title, mask, cover. closeBtn and thumbnailIv are both JDImageView, so
     * swapping them compiles and binds each to the other's field.
     */
    public MaskImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull JDImageView closeBtn, @NonNull TextView duration,
                           @NonNull JDMaskProgressImageView progressMask, @NonNull JDImageView thumbnailIv) {
        this.rootLayout = rootLayout;
        this.closeBtn = closeBtn;
        this.duration = duration;
        this.progressMask = progressMask;
        this.thumbnailIv = thumbnailIv;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static MaskImageBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      // missingId is set before each lookup, so at the break it already names the view that
      // failed. For example, if closeBtn is found but duration is not, the message ends in
      // duration.
      missingId = "closeBtn";
      JDImageView closeBtn = rootView.findViewById(R.id.closeBtn);
      if (closeBtn == null) {
        break missing;
      }
      missingId = "duration";
      TextView duration = rootView.findViewById(R.id.duration);
      if (duration == null) {
        break missing;
      }
      missingId = "progressMask";
      JDMaskProgressImageView progressMask = rootView.findViewById(R.id.progressMask);
      if (progressMask == null) {
        break missing;
      }
      missingId = "thumbnailIv";
      JDImageView thumbnailIv = rootView.findViewById(R.id.thumbnailIv);
      if (thumbnailIv == null) {
        break missing;
      }
      // Reached only with all four views non-null. The root cast can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new MaskImageBinding((ConstraintLayout) rootView, closeBtn, duration, progressMask, thumbnailIv);
    }
    // Reachable only through break missing, because the labeled block ends in a return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
