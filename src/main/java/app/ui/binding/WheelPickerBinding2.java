/*
 * Holds a RelativeLayout root with two text views, two WheelItemView views and an inner
 * RelativeLayout. The constructor only assigns them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.fry.user.information.widget.wheelview.WheelItemView;

import androidx.viewbinding.ViewBinding;

public final class WheelPickerBinding2 implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView tvDown;

  public final TextView tvUp;

  public final WheelItemView wheelItemEnd;

  public final RelativeLayout rlWheel;

  public final WheelItemView wheelItemStart;

  /**
   * Same-typed arguments are matched by position: tvDown comes before tvUp. The first
   * WheelItemView fills wheelItemEnd and the last fills wheelItemStart, with rlWheel between them.
   */
  public WheelPickerBinding2(RelativeLayout rootView, TextView tvDown, TextView tvUp,
      WheelItemView wheelItemEnd, RelativeLayout rlWheel, WheelItemView wheelItemStart) {
    this.rootView = rootView;
    this.tvDown = tvDown;
    this.tvUp = tvUp;
    this.wheelItemEnd = wheelItemEnd;
    this.rlWheel = rlWheel;
    this.wheelItemStart = wheelItemStart;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
