package app.main.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

/**
 * One cell of the background blur list (R.layout.item_back_blur): the preview, its selection
 * mask and the default-option view.
 */
public final class ItemBackBlurBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backBlurIcon;

  @NonNull
  public final View backBlurMask;

  @NonNull
  public final View backBlurDefault;

  public ItemBackBlurBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backBlurIcon,
      @NonNull View backBlurMask,
      @NonNull View backBlurDefault) {
    this.rootView = rootView;
    this.backBlurIcon = backBlurIcon;
    this.backBlurMask = backBlurMask;
    this.backBlurDefault = backBlurDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackBlurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_back_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ItemBackBlurBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "backBlurIcon";
      ImageView backBlurIcon = rootView.findViewById(R.id.backBlurIcon);
      if (backBlurIcon == null) {
        break missing;
      }
      missingId = "backBlurMask";
      View backBlurMask = rootView.findViewById(R.id.backBlurMask);
      if (backBlurMask == null) {
        break missing;
      }
      missingId = "backBlurDefault";
      View backBlurDefault = rootView.findViewById(R.id.backBlurDefault);
      if (backBlurDefault == null) {
        break missing;
      }
      return new ItemBackBlurBinding((LinearLayout) rootView, backBlurIcon, backBlurMask, backBlurDefault);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

