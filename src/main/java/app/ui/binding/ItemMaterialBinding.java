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
 * One material library row (R.layout.layout_library_desc_item): icon, name, image and video
 * counts, and the selection mask.
 */
public final class ItemMaterialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView imgCnt;

  @NonNull
  public final ImageView libraryIcon;

  @NonNull
  public final TextView libraryName;

  @NonNull
  public final ImageView selectedMask;

  @NonNull
  public final TextView videoCnt;

  public ItemMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView imgCnt,
      @NonNull ImageView libraryIcon,
      @NonNull TextView libraryName,
      @NonNull ImageView selectedMask,
      @NonNull TextView videoCnt) {
    this.root = rootView;
    this.imgCnt = imgCnt;
    this.libraryIcon = libraryIcon;
    this.libraryName = libraryName;
    this.selectedMask = selectedMask;
    this.videoCnt = videoCnt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_library_desc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ItemMaterialBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "imgCnt";
      TextView imgCnt = rootView.findViewById(R.id.imgCnt);
      if (imgCnt == null) {
        break missing;
      }
      missingId = "libraryIcon";
      ImageView libraryIcon = rootView.findViewById(R.id.libraryIcon);
      if (libraryIcon == null) {
        break missing;
      }
      missingId = "libraryName";
      TextView libraryName = rootView.findViewById(R.id.libraryName);
      if (libraryName == null) {
        break missing;
      }
      missingId = "selectedMask";
      ImageView selectedMask = rootView.findViewById(R.id.selectedMask);
      if (selectedMask == null) {
        break missing;
      }
      missingId = "videoCnt";
      TextView videoCnt = rootView.findViewById(R.id.videoCnt);
      if (videoCnt == null) {
        break missing;
      }
      return new ItemMaterialBinding((ConstraintLayout) rootView, imgCnt, libraryIcon, libraryName, selectedMask, videoCnt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

