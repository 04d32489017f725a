// Generated-code shape: the view binding of res/layout/media_picker_cloud_fragment.xml, as ViewBinding writes it.
package app.common.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.iqiyi.jiandan.R;

public final class MediaPickerCloudFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final CoordinatorLayout nestedScrollView;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final LinearLayout searchTagSetLayout;

  @NonNull
  public final TextView tagLabel;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final LinearLayout toolBarLayout;

  private MediaPickerCloudFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout contentLayout, @NonNull FrameLayout emptyLayout, @NonNull FrameLayout errorLayout, @NonNull FrameLayout loadingLayout, @NonNull CoordinatorLayout nestedScrollView, @NonNull TextView searchBtn, @NonNull LinearLayout searchTagSetLayout, @NonNull TextView tagLabel, @NonNull FrameLayout titleLayout, @NonNull LinearLayout toolBarLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
    this.nestedScrollView = nestedScrollView;
    this.searchBtn = searchBtn;
    this.searchTagSetLayout = searchTagSetLayout;
    this.tagLabel = tagLabel;
    this.titleLayout = titleLayout;
    this.toolBarLayout = toolBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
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
    AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
    FrameLayout contentLayout = rootView.findViewById(R.id.contentLayout);
    FrameLayout emptyLayout = rootView.findViewById(R.id.emptyLayout);
    FrameLayout errorLayout = rootView.findViewById(R.id.errorLayout);
    FrameLayout loadingLayout = rootView.findViewById(R.id.loadingLayout);
    CoordinatorLayout nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
    TextView searchBtn = rootView.findViewById(R.id.searchBtn);
    LinearLayout searchTagSetLayout = rootView.findViewById(R.id.searchTagSetLayout);
    TextView tagLabel = rootView.findViewById(R.id.tagLabel);
    FrameLayout titleLayout = rootView.findViewById(R.id.titleLayout);
    LinearLayout toolBarLayout = rootView.findViewById(R.id.toolBarLayout);
    if (appBarLayout == null || contentLayout == null || emptyLayout == null || errorLayout == null || loadingLayout == null || nestedScrollView == null || searchBtn == null || searchTagSetLayout == null || tagLabel == null || titleLayout == null || toolBarLayout == null) {
      throw new NullPointerException("Missing required view in media_picker_cloud_fragment");
    }
    return new MediaPickerCloudFragmentBinding((ConstraintLayout) rootView, appBarLayout, contentLayout, emptyLayout, errorLayout, loadingLayout, nestedScrollView, searchBtn, searchTagSetLayout, tagLabel, titleLayout, toolBarLayout);
  }
}
