/*
 * Gives typed access to an icon and a label inside a ConstraintLayout-rooted layout. inflate
 * builds the view tree and delegates to bind, which looks up the two children and fails fast with
 * a named exception if either is absent.
 */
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

public final class CompactIconLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final TextView labelText;
  public CompactIconLabelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactIconLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards still gives the root the
    // parent's layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.compact_icon_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static CompactIconLabelBinding bind(@NonNull View rootView) {
    // Checked before labelText, so when both are missing the message names iconImage.
    ImageView iconImage = rootView.findViewById(R.id.iconImage);
    if (iconImage == null) {
      throw new NullPointerException("Missing required view with ID: iconImage");
    }
    TextView labelText = rootView.findViewById(R.id.labelText);
    if (labelText == null) {
      throw new NullPointerException("Missing required view with ID: labelText");
    }
    // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
    return new CompactIconLabelBinding((ConstraintLayout) rootView, iconImage, labelText);
  }
}
