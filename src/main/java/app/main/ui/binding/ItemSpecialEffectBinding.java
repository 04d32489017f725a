package app.main.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

/**
 * One cell of the special effect list (R.layout.item_special_effect): the cover and its
 * selection box.
 */
public final class ItemSpecialEffectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView effectCover;

  @NonNull
  public final View effectSelectedBox;

  public final TextView effectName;

  public final ImageView downloadIv;

  public final View downloadMask;

  public final JDProgressView downloadProgress;

  public ItemSpecialEffectBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView effectCover,
      @NonNull View effectSelectedBox, TextView effectName, ImageView downloadIv, View downloadMask,
      JDProgressView downloadProgress) {
    this.root = rootView;
    this.effectCover = effectCover;
    this.effectSelectedBox = effectSelectedBox;
    this.effectName = effectName;
    this.downloadIv = downloadIv;
    this.downloadMask = downloadMask;
    this.downloadProgress = downloadProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSpecialEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_special_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ItemSpecialEffectBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "effectCover";
      ImageView effectCover = rootView.findViewById(R.id.effectCover);
      if (effectCover == null) {
        break missing;
      }
      missingId = "effectSelectedBox";
      View effectSelectedBox = rootView.findViewById(R.id.effectSelectedBox);
      if (effectSelectedBox == null) {
        break missing;
      }
      missingId = "effectName";
      TextView effectName = rootView.findViewById(R.id.effectName);
      if (effectName == null) {
        break missing;
      }
      missingId = "downloadIv";
      ImageView downloadIv = rootView.findViewById(R.id.downloadIv);
      if (downloadIv == null) {
        break missing;
      }
      missingId = "downloadMask";
      View downloadMask = rootView.findViewById(R.id.downloadMask);
      if (downloadMask == null) {
        break missing;
      }
      missingId = "downloadProgress";
      JDProgressView downloadProgress = rootView.findViewById(R.id.downloadProgress);
      if (downloadProgress == null) {
        break missing;
      }
      return new ItemSpecialEffectBinding((FrameLayout) rootView, effectCover, effectSelectedBox, effectName, downloadIv, downloadMask, downloadProgress);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

