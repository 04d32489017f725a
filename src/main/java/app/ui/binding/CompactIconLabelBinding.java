package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CompactIconLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final TextView labelText;
  /**
   * Takes the icon, then the label. The types differ, so arguments in the wrong order fail to
   * compile.
   */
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
}
