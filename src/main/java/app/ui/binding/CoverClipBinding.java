/*
 * inflate builds the cover crop layout and forwards to bind, which finds the crop view, the close
 * image and the apply text and wraps them with the ConstraintLayout root. Keeping lookup in bind
 * lets a caller bind a view tree that was inflated elsewhere. getRoot narrows its return type to
 * ConstraintLayout, so callers need no cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.publish.cover.view.JDCoverClipView;
import com.iqiyi.jiandan.R;

/**
 * The cover crop page: the crop view with close and apply (R.layout.fragment_cover_scale_layout).
 */
public final class CoverClipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final JDCoverClipView jdCoverView;

  @NonNull
  public final ImageView selectClose;

  @NonNull
  public final TextView selectApplication;

  public CoverClipBinding(@NonNull ConstraintLayout root,
      @NonNull JDCoverClipView jdCoverView,
      @NonNull ImageView selectClose,
      @NonNull TextView selectApplication) {
    this.root = root;
    this.jdCoverView = jdCoverView;
    this.selectClose = selectClose;
    this.selectApplication = selectApplication;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * This overload inflates with no parent and no attaching, so the root gets no layout params from
   * a parent.
   */
  @NonNull
  public static CoverClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent instead of the layout's own root.
    // Attaching is therefore done separately, so bind still receives the layout root.
    View root = inflater.inflate(R.layout.fragment_cover_scale_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static CoverClipBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so at a break it already names the view that was not
    // found. For example, a missing selectClose yields "Missing required view with ID:
    // selectClose".
    missing: {
      missingId = "jdCoverView";
      JDCoverClipView jdCoverView = rootView.findViewById(R.id.jdCoverView);
      if (jdCoverView == null) {
        break missing;
      }
      missingId = "selectClose";
      ImageView selectClose = rootView.findViewById(R.id.selectClose);
      if (selectClose == null) {
        break missing;
      }
      missingId = "selectApplication";
      TextView selectApplication = rootView.findViewById(R.id.selectApplication);
      if (selectApplication == null) {
        break missing;
      }
      return new CoverClipBinding((ConstraintLayout) rootView, jdCoverView, selectClose, selectApplication);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
