/*
 * Keeps a ConstraintLayout root with three parameter item views and a divider image, all supplied
 * by the caller; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.parameter.view.ParameterItemView;

public final class ParameterPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ParameterItemView saturationParameter;
  @NonNull
  public final ImageView dividerView;
  @NonNull
  public final ParameterItemView exposureParameter;
  @NonNull
  public final ParameterItemView blurParameter;
  /**
   * The three ParameterItemView arguments come in the order saturation, exposure, blur, with the
   * divider between the first two; because they share a type, a swap compiles and wires the wrong
   * control.
   */
  public ParameterPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ParameterItemView saturationParameter, @NonNull ImageView dividerView,
      @NonNull ParameterItemView exposureParameter, @NonNull ParameterItemView blurParameter,
      @NonNull RelativeLayout adjustmentLayout) {
    this.rootView = rootView;
    this.saturationParameter = saturationParameter;
    this.dividerView = dividerView;
    this.exposureParameter = exposureParameter;
    this.blurParameter = blurParameter;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
