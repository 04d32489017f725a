// Generated-code shape: the view binding of res/layout/page_state_layout.xml, as ViewBinding writes it.
// Its only callers bind it to a JDPageErrorLayout (the cloud tab's error view): the root is that view and
// the state image is the error page's image (R.id.image), which sits in a ConstraintLayout as they expect.
package app.common.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class PageStateLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView stateImage;

  private PageStateLayoutBinding(@NonNull View rootView, @NonNull ImageView stateImage) {
    this.rootView = rootView;
    this.stateImage = stateImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageStateLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageStateLayoutBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.image;
      ImageView stateImage = rootView.findViewById(resId);
      if (stateImage == null) {
        break missingId;
      }
      return new PageStateLayoutBinding(rootView, stateImage);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
