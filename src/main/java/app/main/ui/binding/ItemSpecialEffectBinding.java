package app.main.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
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

  public ItemSpecialEffectBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView effectCover,
      @NonNull View effectSelectedBox) {
    this.root = rootView;
    this.effectCover = effectCover;
    this.effectSelectedBox = effectSelectedBox;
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
      return new ItemSpecialEffectBinding((FrameLayout) rootView, effectCover, effectSelectedBox);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

