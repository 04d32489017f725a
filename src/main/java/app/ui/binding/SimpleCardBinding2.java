/*
 * Binds the simple_card_2 layout. The no-argument inflate delegates with no parent. The full
 * inflate builds the tree without attaching it and adds the root only on request. bind then looks
 * up five ids and casts the root to RelativeLayout.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleCardBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView actionText;

  /**
   * titleText, subtitleText and actionText are all TextViews, and iconView and arrowIcon are both
   * ImageViews, so a mix-up in argument order compiles.
   */
  public SimpleCardBinding2(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconView, @NonNull TextView subtitleText, @NonNull ImageView arrowIcon,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.arrowIcon = arrowIcon;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCardBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; addView below does the attaching, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_card_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static SimpleCardBinding2 bind(@NonNull View rootView) {
    String missingId;
    // Control leaves by break with missingId naming the failed lookup; e.g. a card without
    // arrowIcon reports "arrowIcon".
    missing: {
      missingId = "titleText";
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missing;
      }
      missingId = "iconView";
      ImageView iconView = rootView.findViewById(R.id.iconView);
      if (iconView == null) {
        break missing;
      }
      missingId = "subtitleText";
      TextView subtitleText = rootView.findViewById(R.id.subtitleText);
      if (subtitleText == null) {
        break missing;
      }
      missingId = "arrowIcon";
      ImageView arrowIcon = rootView.findViewById(R.id.arrowIcon);
      if (arrowIcon == null) {
        break missing;
      }
      missingId = "actionText";
      TextView actionText = rootView.findViewById(R.id.actionText);
      if (actionText == null) {
        break missing;
      }
      // A top element that is not a RelativeLayout makes this cast throw ClassCastException.
      return new SimpleCardBinding2((RelativeLayout) rootView, titleText, iconView, subtitleText, arrowIcon, actionText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
