/*
 * Inflates a progress frame layout and binds seven child views under its FrameLayout root: a
 * content frame, an icon, a title, an arrow, a loading frame, a JDProgressView and a divider. The
 * one-argument inflate passes no parent to the three-argument one, which hands the new tree to
 * bind. bind then looks each id up in order and throws on the first one absent.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.fry.ui.widget.JDProgressView;

public final class ProgressFrameBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView arrowImage;
    public final View dividerView;
    public final FrameLayout rootView;
    public final ImageView iconImage;
    public final FrameLayout loadingFrame;
    public final JDProgressView progressView;
    public final TextView titleText;

    /**
     * The divider argument is stored as dividerView. iconImage and arrowImage are both ImageViews,
     * and contentFrame and loadingFrame are both FrameLayouts, so a swap within either pair
     * compiles.
     */
    public ProgressFrameBinding(FrameLayout rootView, FrameLayout contentFrame, ImageView iconImage, TextView titleText, ImageView arrowImage, FrameLayout loadingFrame, JDProgressView progressView, View divider) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.arrowImage = arrowImage;
        this.loadingFrame = loadingFrame;
        this.progressView = progressView;
        this.dividerView = divider;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ProgressFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so attachToParent has to be false here; true
    // would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from it without adding
    // the view. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ProgressFrameBinding bind(@NonNull View rootView) {
    // missingId is set before each lookup. For example, when every view but the divider is
    // present, the message ends in "divider", which is the layout id, not the field name
    // dividerView.
    String missingId;
    missing: {
      missingId = "contentFrame";
      FrameLayout contentFrame = rootView.findViewById(R.id.contentFrame);
      if (contentFrame == null) {
        break missing;
      }
      missingId = "iconImage";
      ImageView iconImage = rootView.findViewById(R.id.iconImage);
      if (iconImage == null) {
        break missing;
      }
      missingId = "titleText";
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missing;
      }
      missingId = "arrowImage";
      ImageView arrowImage = rootView.findViewById(R.id.arrowImage);
      if (arrowImage == null) {
        break missing;
      }
      missingId = "loadingFrame";
      FrameLayout loadingFrame = rootView.findViewById(R.id.loadingFrame);
      if (loadingFrame == null) {
        break missing;
      }
      missingId = "progressView";
      JDProgressView progressView = rootView.findViewById(R.id.progressView);
      if (progressView == null) {
        break missing;
      }
      missingId = "divider";
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missing;
      }
      // The cast requires the inflated root to be a FrameLayout.
      return new ProgressFrameBinding((FrameLayout) rootView, contentFrame, iconImage, titleText, arrowImage, loadingFrame, progressView, divider);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
