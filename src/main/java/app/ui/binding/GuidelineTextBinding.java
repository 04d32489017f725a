/*
 * Carries a root view and a title text given to the constructor, with getRoot returning the root;
 * the caller does all view lookup, and nothing is checked here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class GuidelineTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;
  @NonNull
  public final TextView titleText;
  public GuidelineTextBinding(@NonNull View rootView, @NonNull ImageView iconImage,
      @NonNull Guideline topGuideline, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
