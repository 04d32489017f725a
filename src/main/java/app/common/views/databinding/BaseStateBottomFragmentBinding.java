// Generated-code shape: the view binding of res/layout/base_state_bottom_fragment.xml, as ViewBinding writes it.
package app.common.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.ui.JDPageEmptyLayout;
import com.iqiyi.fry.ui.JDPageErrorLayout;
import com.iqiyi.jiandan.R;

public final class BaseStateBottomFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final JDPageEmptyLayout emptyLayout;

  @NonNull
  public final JDPageErrorLayout errorLayout;

  @NonNull
  public final RelativeLayout loadingLayout;

  private BaseStateBottomFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentLayout, @NonNull JDPageEmptyLayout emptyLayout, @NonNull JDPageErrorLayout errorLayout, @NonNull RelativeLayout loadingLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseStateBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseStateBottomFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_state_bottom_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseStateBottomFragmentBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.contentLayout;
      FrameLayout contentLayout = rootView.findViewById(resId);
      if (contentLayout == null) {
        break missingId;
      }
      resId = R.id.emptyLayout;
      JDPageEmptyLayout emptyLayout = rootView.findViewById(resId);
      if (emptyLayout == null) {
        break missingId;
      }
      resId = R.id.errorLayout;
      JDPageErrorLayout errorLayout = rootView.findViewById(resId);
      if (errorLayout == null) {
        break missingId;
      }
      resId = R.id.loadingLayout;
      RelativeLayout loadingLayout = rootView.findViewById(resId);
      if (loadingLayout == null) {
        break missingId;
      }
      return new BaseStateBottomFragmentBinding((LinearLayout) rootView, contentLayout, emptyLayout, errorLayout, loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
