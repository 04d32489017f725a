// Generated-code shape: the view binding of res/layout/media_picker_select_activity_main.xml, as ViewBinding writes it.
package app.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.jiandan.R;

public final class MediaPickerSelectActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View mediaPickerSelectBottomItemView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout albumFolderContainer;

  private MediaPickerSelectActivityMainBinding(@NonNull LinearLayout rootView, @NonNull View mediaPickerSelectBottomItemView, @NonNull TabLayout tabLayout, @NonNull FrameLayout albumFolderContainer) {
    this.rootView = rootView;
    this.mediaPickerSelectBottomItemView = mediaPickerSelectBottomItemView;
    this.tabLayout = tabLayout;
    this.albumFolderContainer = albumFolderContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPickerSelectActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPickerSelectActivityMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_picker_select_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPickerSelectActivityMainBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.mediaPickerSelectBottomItemView;
      View mediaPickerSelectBottomItemView = rootView.findViewById(resId);
      if (mediaPickerSelectBottomItemView == null) {
        break missingId;
      }
      resId = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(resId);
      if (tabLayout == null) {
        break missingId;
      }
      resId = R.id.albumFolderContainer;
      FrameLayout albumFolderContainer = rootView.findViewById(resId);
      if (albumFolderContainer == null) {
        break missingId;
      }
      return new MediaPickerSelectActivityMainBinding((LinearLayout) rootView, mediaPickerSelectBottomItemView, tabLayout, albumFolderContainer);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
