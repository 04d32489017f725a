/*
 * Binds an item whose root can be any View class: bind looks up iconView and then textView, and
 * passes rootView through without a cast.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PreviewItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  public PreviewItemBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static PreviewItemBinding bind(@NonNull View rootView) {
    String missingId;
    // A break leaves the block with missingId naming the lookup that returned null, e.g.
    // "textView" when only the icon is present.
    missing: {
      missingId = "iconView";
      ImageView iconView = rootView.findViewById(R.id.iconView);
      if (iconView == null) {
        break missing;
      }
      missingId = "textView";
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missing;
      }
      // rootView is not cast, so any layout root is accepted; only the two child types are
      // checked, at the typed assignments.
      return new PreviewItemBinding(rootView, iconView, textView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
