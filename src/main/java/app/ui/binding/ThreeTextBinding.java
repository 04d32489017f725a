package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ThreeTextBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  /**
   * first, second and third go to firstText, secondText and thirdText. All are TextViews, so a
   * misordered call compiles silently.
   */
  public ThreeTextBinding(ConstraintLayout root, TextView first,
      TextView second, TextView third) {
    this.root = root;
    this.firstText = first;
    this.secondText = second;
    this.thirdText = third;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
