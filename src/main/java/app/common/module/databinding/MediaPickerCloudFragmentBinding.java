// Generated-code shape: the view binding of res/layout/media_picker_cloud_fragment.xml, as ViewBinding writes it.
package app.common.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class MediaPickerCloudFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final View nestedScrollView;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout titleLayout;

  private MediaPickerCloudFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout loadingLayout, @NonNull View nestedScrollView, @NonNull FrameLayout errorLayout, @NonNull FrameLayout emptyLayout, @NonNull FrameLayout contentLayout, @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.nestedScrollView = nestedScrollView;
    this.errorLayout = errorLayout;
    this.emptyLayout = emptyLayout;
    this.contentLayout = contentLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPickerCloudFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPickerCloudFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_picker_cloud_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPickerCloudFragmentBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.loadingLayout;
      FrameLayout loadingLayout = rootView.findViewById(resId);
      if (loadingLayout == null) {
        break missingId;
      }
      resId = R.id.nestedScrollView;
      View nestedScrollView = rootView.findViewById(resId);
      if (nestedScrollView == null) {
        break missingId;
      }
      resId = R.id.errorLayout;
      FrameLayout errorLayout = rootView.findViewById(resId);
      if (errorLayout == null) {
        break missingId;
      }
      resId = R.id.emptyLayout;
      FrameLayout emptyLayout = rootView.findViewById(resId);
      if (emptyLayout == null) {
        break missingId;
      }
      resId = R.id.contentLayout;
      FrameLayout contentLayout = rootView.findViewById(resId);
      if (contentLayout == null) {
        break missingId;
      }
      resId = R.id.titleLayout;
      FrameLayout titleLayout = rootView.findViewById(resId);
      if (titleLayout == null) {
        break missingId;
      }
      return new MediaPickerCloudFragmentBinding((LinearLayout) rootView, loadingLayout, nestedScrollView, errorLayout, emptyLayout, contentLayout, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
