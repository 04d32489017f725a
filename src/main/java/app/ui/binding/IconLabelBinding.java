/*
 * Keeps a LinearLayout root with a label flanked by left and right icons, all passed in by the
 * caller; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final TextView labelText;
  @NonNull
  public final ImageView leftIcon;
  @NonNull
  public final ImageView rightIcon;
  /**
   * Both icons are ImageView with labelText between them, so swapping leftIcon and rightIcon at a
   * call site compiles and mirrors the icons.
   */
  public IconLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon,
      @NonNull TextView labelText, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.labelText = labelText;
    this.rightIcon = rightIcon;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
