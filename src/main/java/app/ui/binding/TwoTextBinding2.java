/*
 * Holds a ConstraintLayout root with two TextViews, set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  /**
   * firstText and secondText are both TextViews, so passing them in reverse order compiles and
   * binds them the wrong way round.
   */
  public TwoTextBinding2(ConstraintLayout rootView, TextView firstText,
      TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
