package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import app.mediapicker.select.host.AlbumFolderView;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerAddStickerBottomView;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectBottomView;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectIntellectBottomView;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectTempleteBottomView;
import com.iqiyi.fry.mediapicker.internal.ui.select.TempleteLoadView;
import com.iqiyi.jiandan.R;

/**
 * The media picker activity's views (R.layout.media_picker_select_activity): the title row
 * (close, tabs, capture), the pager with the cloud and album-folder overlays, and the bottom bar
 * with one bottom view per selection mode.
 */
public final class ActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AlbumFolderView albumFolderContainer;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final MediaPickerSelectBottomView bottomView;

  @NonNull
  public final FrameLayout cloudContainer;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final MediaPickerSelectBottomView emptyBottom;

  @NonNull
  public final MediaPickerSelectBottomView gridBottom;

  @NonNull
  public final MediaPickerSelectBottomView gridIntellect;

  @NonNull
  public final MediaPickerSelectIntellectBottomView intellectBottomView;

  @NonNull
  public final MediaPickerSelectIntellectBottomView intellectTempleteBottomView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final View mediaPickerSelectBottomItemView;

  @NonNull
  public final TempleteLoadView pickerBar;

  @NonNull
  public final MediaPickerSelectIntellectBottomView playerView;

  @NonNull
  public final MediaPickerSelectBottomView selectBottomView;

  @NonNull
  public final ImageView selectClose;

  @NonNull
  public final TabLayout selectTabLayout;

  @NonNull
  public final MediaPickerSelectIntellectBottomView stateBottom;

  @NonNull
  public final MediaPickerAddStickerBottomView stickerBottomView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MediaPickerSelectBottomView templeteBottom;

  @NonNull
  public final MediaPickerSelectTempleteBottomView templeteBottomView;

  @NonNull
  public final ImageView videoCaptureBtn;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlbumFolderView albumFolderContainer,
      @NonNull FrameLayout bottomBar,
      @NonNull MediaPickerSelectBottomView bottomView,
      @NonNull FrameLayout cloudContainer,
      @NonNull LinearLayout contentView,
      @NonNull MediaPickerSelectBottomView emptyBottom,
      @NonNull MediaPickerSelectBottomView gridBottom,
      @NonNull MediaPickerSelectBottomView gridIntellect,
      @NonNull MediaPickerSelectIntellectBottomView intellectBottomView,
      @NonNull MediaPickerSelectIntellectBottomView intellectTempleteBottomView,
      @NonNull ProgressBar loadingView,
      @NonNull View mediaPickerSelectBottomItemView,
      @NonNull TempleteLoadView pickerBar,
      @NonNull MediaPickerSelectIntellectBottomView playerView,
      @NonNull MediaPickerSelectBottomView selectBottomView,
      @NonNull ImageView selectClose,
      @NonNull TabLayout selectTabLayout,
      @NonNull MediaPickerSelectIntellectBottomView stateBottom,
      @NonNull MediaPickerAddStickerBottomView stickerBottomView,
      @NonNull TabLayout tabLayout,
      @NonNull MediaPickerSelectBottomView templeteBottom,
      @NonNull MediaPickerSelectTempleteBottomView templeteBottomView,
      @NonNull ImageView videoCaptureBtn,
      @NonNull ViewPager2 viewPager) {
    this.root = rootView;
    this.albumFolderContainer = albumFolderContainer;
    this.bottomBar = bottomBar;
    this.bottomView = bottomView;
    this.cloudContainer = cloudContainer;
    this.contentView = contentView;
    this.emptyBottom = emptyBottom;
    this.gridBottom = gridBottom;
    this.gridIntellect = gridIntellect;
    this.intellectBottomView = intellectBottomView;
    this.intellectTempleteBottomView = intellectTempleteBottomView;
    this.loadingView = loadingView;
    this.mediaPickerSelectBottomItemView = mediaPickerSelectBottomItemView;
    this.pickerBar = pickerBar;
    this.playerView = playerView;
    this.selectBottomView = selectBottomView;
    this.selectClose = selectClose;
    this.selectTabLayout = selectTabLayout;
    this.stateBottom = stateBottom;
    this.stickerBottomView = stickerBottomView;
    this.tabLayout = tabLayout;
    this.templeteBottom = templeteBottom;
    this.templeteBottomView = templeteBottomView;
    this.videoCaptureBtn = videoCaptureBtn;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_picker_select_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ActivityBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "albumFolderContainer";
      AlbumFolderView albumFolderContainer = rootView.findViewById(R.id.albumFolderContainer);
      if (albumFolderContainer == null) {
        break missing;
      }
      missingId = "bottomBar";
      FrameLayout bottomBar = rootView.findViewById(R.id.bottomBar);
      if (bottomBar == null) {
        break missing;
      }
      missingId = "bottomView";
      MediaPickerSelectBottomView bottomView = rootView.findViewById(R.id.bottomView);
      if (bottomView == null) {
        break missing;
      }
      missingId = "cloudContainer";
      FrameLayout cloudContainer = rootView.findViewById(R.id.cloudContainer);
      if (cloudContainer == null) {
        break missing;
      }
      missingId = "contentView";
      LinearLayout contentView = rootView.findViewById(R.id.contentView);
      if (contentView == null) {
        break missing;
      }
      missingId = "emptyBottom";
      MediaPickerSelectBottomView emptyBottom = rootView.findViewById(R.id.emptyBottom);
      if (emptyBottom == null) {
        break missing;
      }
      missingId = "gridBottom";
      MediaPickerSelectBottomView gridBottom = rootView.findViewById(R.id.gridBottom);
      if (gridBottom == null) {
        break missing;
      }
      missingId = "gridIntellect";
      MediaPickerSelectBottomView gridIntellect = rootView.findViewById(R.id.gridIntellect);
      if (gridIntellect == null) {
        break missing;
      }
      missingId = "intellectBottomView";
      MediaPickerSelectIntellectBottomView intellectBottomView = rootView.findViewById(R.id.intellectBottomView);
      if (intellectBottomView == null) {
        break missing;
      }
      // the intellect bar: its picks, next and retry, its template player and its state are one view
      missingId = "intellectTempleteBottomView";
      MediaPickerSelectIntellectBottomView intellectTempleteBottomView = rootView.findViewById(R.id.intellectBottomView);
      if (intellectTempleteBottomView == null) {
        break missing;
      }
      missingId = "loadingView";
      ProgressBar loadingView = rootView.findViewById(R.id.loadingView);
      if (loadingView == null) {
        break missing;
      }
      missingId = "mediaPickerSelectBottomItemView";
      View mediaPickerSelectBottomItemView = rootView.findViewById(R.id.mediaPickerSelectBottomItemView);
      if (mediaPickerSelectBottomItemView == null) {
        break missing;
      }
      missingId = "pickerBar";
      TempleteLoadView pickerBar = rootView.findViewById(R.id.pickerBar);
      if (pickerBar == null) {
        break missing;
      }
      missingId = "playerView";
      MediaPickerSelectIntellectBottomView playerView = rootView.findViewById(R.id.intellectBottomView);
      if (playerView == null) {
        break missing;
      }
      missingId = "selectBottomView";
      MediaPickerSelectBottomView selectBottomView = rootView.findViewById(R.id.selectBottomView);
      if (selectBottomView == null) {
        break missing;
      }
      missingId = "selectClose";
      ImageView selectClose = rootView.findViewById(R.id.selectClose);
      if (selectClose == null) {
        break missing;
      }
      missingId = "selectTabLayout";
      TabLayout selectTabLayout = rootView.findViewById(R.id.selectTabLayout);
      if (selectTabLayout == null) {
        break missing;
      }
      missingId = "stateBottom";
      MediaPickerSelectIntellectBottomView stateBottom = rootView.findViewById(R.id.intellectBottomView);
      if (stateBottom == null) {
        break missing;
      }
      missingId = "stickerBottomView";
      MediaPickerAddStickerBottomView stickerBottomView = rootView.findViewById(R.id.stickerBottomView);
      if (stickerBottomView == null) {
        break missing;
      }
      missingId = "tabLayout";
      TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
      if (tabLayout == null) {
        break missing;
      }
      missingId = "templeteBottom";
      MediaPickerSelectBottomView templeteBottom = rootView.findViewById(R.id.templeteBottom);
      if (templeteBottom == null) {
        break missing;
      }
      missingId = "templeteBottomView";
      MediaPickerSelectTempleteBottomView templeteBottomView = rootView.findViewById(R.id.templeteBottomView);
      if (templeteBottomView == null) {
        break missing;
      }
      missingId = "videoCaptureBtn";
      ImageView videoCaptureBtn = rootView.findViewById(R.id.videoCaptureBtn);
      if (videoCaptureBtn == null) {
        break missing;
      }
      missingId = "viewPager";
      ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missing;
      }
      return new ActivityBinding((ConstraintLayout) rootView, albumFolderContainer, bottomBar, bottomView, cloudContainer, contentView, emptyBottom, gridBottom, gridIntellect, intellectBottomView, intellectTempleteBottomView, loadingView, mediaPickerSelectBottomItemView, pickerBar, playerView, selectBottomView, selectClose, selectTabLayout, stateBottom, stickerBottomView, tabLayout, templeteBottom, templeteBottomView, videoCaptureBtn, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

