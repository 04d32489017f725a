package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

/**
 * One local picture cell of the cover picker (R.layout.cover_local_item_layout); thumbnail is
 * R.id.thumbnailIv.
 */
public final class CoverLocalItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView thumbnail;

  public CoverLocalItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView thumbnail) {
    this.root = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoverLocalItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverLocalItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cover_local_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static CoverLocalItemLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "thumbnailIv";
      ImageView thumbnail = rootView.findViewById(R.id.thumbnailIv);
      if (thumbnail == null) {
        break missing;
      }
      return new CoverLocalItemLayoutBinding((RelativeLayout) rootView, thumbnail);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

