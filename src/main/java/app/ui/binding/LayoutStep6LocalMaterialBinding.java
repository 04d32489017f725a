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
import com.iqiyi.jiandan.R;

/**
 * The local-material cell of the step-6 clip list (R.layout.layout_step6_local_material).
 */
public final class LayoutStep6LocalMaterialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final TextView localVideoClipTv;

  @NonNull
  public final ImageView videoCoverIv;

  public LayoutStep6LocalMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addIv,
      @NonNull TextView localVideoClipTv,
      @NonNull ImageView videoCoverIv) {
    this.root = rootView;
    this.addIv = addIv;
    this.localVideoClipTv = localVideoClipTv;
    this.videoCoverIv = videoCoverIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutStep6LocalMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStep6LocalMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_step6_local_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static LayoutStep6LocalMaterialBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "addIv";
      ImageView addIv = rootView.findViewById(R.id.addIv);
      if (addIv == null) {
        break missing;
      }
      missingId = "localVideoClipTv";
      TextView localVideoClipTv = rootView.findViewById(R.id.localVideoClipTv);
      if (localVideoClipTv == null) {
        break missing;
      }
      missingId = "videoCoverIv";
      ImageView videoCoverIv = rootView.findViewById(R.id.videoCoverIv);
      if (videoCoverIv == null) {
        break missing;
      }
      return new LayoutStep6LocalMaterialBinding((ConstraintLayout) rootView, addIv, localVideoClipTv, videoCoverIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

