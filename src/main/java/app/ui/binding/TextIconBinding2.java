/*
 * Holds a LinearLayout root with a text view and an icon image handed in by the caller, and
 * returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iqiyi.fry.ui.widget.JDTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextIconBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final JDTextView textView;
  /**
   * The text view comes before the icon here, the reverse of field order.
   */
  public TextIconBinding2(@NonNull LinearLayout rootView, @NonNull JDTextView textView,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.textView = textView;
    this.iconImage = iconImage;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
