package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

/**
 * One item of the adjust panel's list (R.layout.view_edit_adjust_item): icon, name and the
 * selection indicator.
 */
public final class ViewEditAdjustItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView adjustItemIcon;

  @NonNull
  public final View adjustItemIndicator;

  @NonNull
  public final TextView adjustItemName;

  public ViewEditAdjustItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView adjustItemIcon,
      @NonNull View adjustItemIndicator,
      @NonNull TextView adjustItemName) {
    this.root = rootView;
    this.adjustItemIcon = adjustItemIcon;
    this.adjustItemIndicator = adjustItemIndicator;
    this.adjustItemName = adjustItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewEditAdjustItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditAdjustItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_edit_adjust_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ViewEditAdjustItemBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "adjustItemIcon";
      ImageView adjustItemIcon = rootView.findViewById(R.id.adjustItemIcon);
      if (adjustItemIcon == null) {
        break missing;
      }
      missingId = "adjustItemIndicator";
      View adjustItemIndicator = rootView.findViewById(R.id.adjustItemIndicator);
      if (adjustItemIndicator == null) {
        break missing;
      }
      missingId = "adjustItemName";
      TextView adjustItemName = rootView.findViewById(R.id.adjustItemName);
      if (adjustItemName == null) {
        break missing;
      }
      return new ViewEditAdjustItemBinding((LinearLayout) rootView, adjustItemIcon, adjustItemIndicator, adjustItemName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

