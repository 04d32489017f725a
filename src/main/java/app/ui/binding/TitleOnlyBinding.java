/*
 * Inflates and binds one search tag. Both inflate overloads end in bind, which requires the title
 * text and casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

/**
 * One tag of the material search tag bar: its title (R.layout.item_search_tag).
 */
public final class TitleOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  public TitleOnlyBinding(@NonNull ConstraintLayout root,
      @NonNull TextView titleText) {
    this.root = root;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the tag is built detached and its root has no
    // layout params generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attach is false, so the inflated tag root is
    // returned rather than the parent.
    View root = inflater.inflate(R.layout.item_search_tag, parent, false);
    // Passing true requires a non-null parent. The view is added before bind runs, so a missing
    // title throws after the tag is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static TitleOnlyBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "titleText";
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missing;
      }
      return new TitleOnlyBinding((ConstraintLayout) rootView, titleText);
    }
    // Reachable only through break missing. With a single lookup, the message always ends in
    // titleText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
