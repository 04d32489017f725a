// Generated-code shape: the view binding of res/layout/activity_web.xml, as ViewBinding writes it.
package app.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View toolbarDetail;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View ivShare;

  @NonNull
  public final FrameLayout parentView;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull View toolbarDetail, @NonNull TextView txtTitle, @NonNull View ivShare, @NonNull FrameLayout parentView) {
    this.rootView = rootView;
    this.toolbarDetail = toolbarDetail;
    this.txtTitle = txtTitle;
    this.ivShare = ivShare;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.toolbar_detail;
      View toolbarDetail = rootView.findViewById(resId);
      if (toolbarDetail == null) {
        break missingId;
      }
      resId = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(resId);
      if (txtTitle == null) {
        break missingId;
      }
      resId = R.id.ivShare;
      View ivShare = rootView.findViewById(resId);
      if (ivShare == null) {
        break missingId;
      }
      resId = R.id.parentView;
      FrameLayout parentView = rootView.findViewById(resId);
      if (parentView == null) {
        break missingId;
      }
      return new ActivityWebBinding((LinearLayout) rootView, toolbarDetail, txtTitle, ivShare, parentView);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
