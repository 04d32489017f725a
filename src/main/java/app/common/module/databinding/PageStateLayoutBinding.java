// Generated-code shape: the view binding of res/layout/page_state_layout.xml, as ViewBinding writes it.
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
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stateImage;

  private PageStateLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView stateImage) {
    this.rootView = rootView;
    this.stateImage = stateImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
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
      resId = R.id.stateImage;
      ImageView stateImage = rootView.findViewById(resId);
      if (stateImage == null) {
        break missingId;
      }
      return new PageStateLayoutBinding((LinearLayout) rootView, stateImage);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
