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
 * One star of the grouped star picker (R.layout.item_stars_has_group): the group heading
 * (paddingText), avatar, name (R.id.starNameTv), selection state and the dimming mask.
 */
public final class ItemStarsHasGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView paddingText;

  @NonNull
  public final View selectState;

  @NonNull
  public final ImageView starAvatarIv;

  public ItemStarsHasGroupBinding(@NonNull LinearLayout rootView,
      @NonNull View mask,
      @NonNull TextView nameText,
      @NonNull TextView paddingText,
      @NonNull View selectState,
      @NonNull ImageView starAvatarIv) {
    this.root = rootView;
    this.mask = mask;
    this.nameText = nameText;
    this.paddingText = paddingText;
    this.selectState = selectState;
    this.starAvatarIv = starAvatarIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemStarsHasGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStarsHasGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stars_has_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ItemStarsHasGroupBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "mask";
      View mask = rootView.findViewById(R.id.mask);
      if (mask == null) {
        break missing;
      }
      missingId = "starNameTv";
      TextView nameText = rootView.findViewById(R.id.starNameTv);
      if (nameText == null) {
        break missing;
      }
      missingId = "paddingText";
      TextView paddingText = rootView.findViewById(R.id.paddingText);
      if (paddingText == null) {
        break missing;
      }
      missingId = "selectState";
      View selectState = rootView.findViewById(R.id.selectState);
      if (selectState == null) {
        break missing;
      }
      missingId = "starAvatarIv";
      ImageView starAvatarIv = rootView.findViewById(R.id.starAvatarIv);
      if (starAvatarIv == null) {
        break missing;
      }
      return new ItemStarsHasGroupBinding((LinearLayout) rootView, mask, nameText, paddingText, selectState, starAvatarIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

