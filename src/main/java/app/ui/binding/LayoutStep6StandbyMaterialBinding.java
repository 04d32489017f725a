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
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

/**
 * A standby clip cell of the step-6 clip list (R.layout.layout_step6_standby_material).
 */
public final class LayoutStep6StandbyMaterialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView currentVideoClipTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView emptyItemIcon;

  @NonNull
  public final JDProgressView prolongStatus;

  @NonNull
  public final View selectedBounds;

  @NonNull
  public final TextView videoClipDurationTv;

  @NonNull
  public final ImageView videoCoverIv;

  public LayoutStep6StandbyMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentVideoClipTv,
      @NonNull ImageView deleteIv,
      @NonNull ImageView emptyItemIcon,
      @NonNull JDProgressView prolongStatus,
      @NonNull View selectedBounds,
      @NonNull TextView videoClipDurationTv,
      @NonNull ImageView videoCoverIv) {
    this.root = rootView;
    this.currentVideoClipTv = currentVideoClipTv;
    this.deleteIv = deleteIv;
    this.emptyItemIcon = emptyItemIcon;
    this.prolongStatus = prolongStatus;
    this.selectedBounds = selectedBounds;
    this.videoClipDurationTv = videoClipDurationTv;
    this.videoCoverIv = videoCoverIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutStep6StandbyMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStep6StandbyMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_step6_standby_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static LayoutStep6StandbyMaterialBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "currentVideoClipTv";
      TextView currentVideoClipTv = rootView.findViewById(R.id.currentVideoClipTv);
      if (currentVideoClipTv == null) {
        break missing;
      }
      missingId = "deleteIv";
      ImageView deleteIv = rootView.findViewById(R.id.deleteIv);
      if (deleteIv == null) {
        break missing;
      }
      missingId = "emptyItemIcon";
      ImageView emptyItemIcon = rootView.findViewById(R.id.emptyItemIcon);
      if (emptyItemIcon == null) {
        break missing;
      }
      missingId = "prolongStatus";
      JDProgressView prolongStatus = rootView.findViewById(R.id.prolongStatus);
      if (prolongStatus == null) {
        break missing;
      }
      missingId = "selectedBounds";
      View selectedBounds = rootView.findViewById(R.id.selectedBounds);
      if (selectedBounds == null) {
        break missing;
      }
      missingId = "videoClipDurationTv";
      TextView videoClipDurationTv = rootView.findViewById(R.id.videoClipDurationTv);
      if (videoClipDurationTv == null) {
        break missing;
      }
      missingId = "videoCoverIv";
      ImageView videoCoverIv = rootView.findViewById(R.id.videoCoverIv);
      if (videoCoverIv == null) {
        break missing;
      }
      return new LayoutStep6StandbyMaterialBinding((ConstraintLayout) rootView, currentVideoClipTv, deleteIv, emptyItemIcon, prolongStatus, selectedBounds, videoClipDurationTv, videoCoverIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

