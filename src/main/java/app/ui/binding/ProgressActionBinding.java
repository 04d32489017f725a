/*
 * Holds a ConstraintLayout root with a title, a progress view, a network error layout and an
 * action text, all given to the constructor; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;

public final class ProgressActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final LinearLayout networkErrorLayout;
  @NonNull
  public final JDProgressView progressView;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView actionText;
  /**
   * Parameter order differs from field order; the two TextView arguments come first and last, so
   * titleText and actionText must not be swapped.
   */
  public ProgressActionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull JDProgressView progressView, @NonNull LinearLayout networkErrorLayout,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.progressView = progressView;
    this.networkErrorLayout = networkErrorLayout;
    this.actionText = actionText;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
