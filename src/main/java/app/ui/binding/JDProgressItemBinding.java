/*
 * Inflates or binds the jd_progress_item layout and keeps its root together with an icon, a
 * container, a progress view, a divider and an image. Both inflate overloads funnel into bind,
 * which looks the five children up in order and throws naming the first missing one, so callers
 * get either a fully populated binding or an exception.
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
import android.widget.RelativeLayout;

import com.iqiyi.fry.ui.widget.JDProgressView;

public final class JDProgressItemBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView image;
    public final FrameLayout container;
    public final ImageView icon;
    public final RelativeLayout root;
    public final View divider;

    public final JDProgressView progressView;
    /**
     * Argument order matches bind's lookup order; icon and image are both ImageView, so swapping
     * them still compiles.
     */
    public JDProgressItemBinding(RelativeLayout root, ImageView icon, FrameLayout container, JDProgressView progressView, View divider, ImageView image) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.progressView = progressView;
        this.divider = divider;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

  @NonNull
  public static JDProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JDProgressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand afterwards; parent must be
    // non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.jd_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static JDProgressItemBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "icon";
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missing;
      }
      missingId = "container";
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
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
      missingId = "image";
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missing;
      }
      // rootView must be a RelativeLayout, or this cast throws ClassCastException rather than the
      // missing-view exception.
      return new JDProgressItemBinding((RelativeLayout) rootView, icon, container, progressView, divider, image);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
