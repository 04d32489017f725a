/*
 * Binds a date picker with year, month and day wheels plus cancel and confirm labels under a
 * RelativeLayout root; bind resolves six children and throws naming the first one that is absent.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;
import androidx.annotation.NonNull;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.user.information.widget.wheelview.WheelItemView;

public final class WheelPickerBinding implements ViewBinding {

    public final RelativeLayout rootLayout;

    /** The root again, under its id: a tap on it outside the wheels closes the picker. */
    public final RelativeLayout parentId;

    public final TextView btnCancel;

    public final TextView btnSure;

    public final WheelItemView yearLoopView;

    public final WheelItemView monthLoopView;

    public final RelativeLayout wheelLayout;

    public final WheelItemView dayLoopView;

    /**
     * wheelLayout sits between monthLoopView and dayLoopView in the signature, and the three
     * wheels share a type, so the order at the call site must match exactly.
     */
    public WheelPickerBinding(RelativeLayout rootLayout, TextView btnCancel, TextView btnSure, WheelItemView yearLoopView, WheelItemView monthLoopView, RelativeLayout wheelLayout, WheelItemView dayLoopView) {
        super();
        this.rootLayout = rootLayout;
        // parentId and rootLayout refer to the same object, so a listener set through one is seen
        // through the other.
        this.parentId = rootLayout;
        this.btnCancel = btnCancel;
        this.btnSure = btnSure;
        this.yearLoopView = yearLoopView;
        this.monthLoopView = monthLoopView;
        this.wheelLayout = wheelLayout;
        this.dayLoopView = dayLoopView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static WheelPickerBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so a break leaves it naming the view that failed.
    String missingId;
    missing: {
      missingId = "btnCancel";
      TextView btnCancel = rootView.findViewById(R.id.btnCancel);
      if (btnCancel == null) {
        break missing;
      }
      missingId = "btnSure";
      TextView btnSure = rootView.findViewById(R.id.btnSure);
      if (btnSure == null) {
        break missing;
      }
      missingId = "yearLoopView";
      WheelItemView yearLoopView = rootView.findViewById(R.id.yearLoopView);
      if (yearLoopView == null) {
        break missing;
      }
      missingId = "monthLoopView";
      WheelItemView monthLoopView = rootView.findViewById(R.id.monthLoopView);
      if (monthLoopView == null) {
        break missing;
      }
      missingId = "wheelLayout";
      RelativeLayout wheelLayout = rootView.findViewById(R.id.wheelLayout);
      if (wheelLayout == null) {
        break missing;
      }
      missingId = "dayLoopView";
      WheelItemView dayLoopView = rootView.findViewById(R.id.dayLoopView);
      if (dayLoopView == null) {
        break missing;
      }
      // Reached only when all six lookups succeed; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new WheelPickerBinding((RelativeLayout) rootView, btnCancel, btnSure, yearLoopView, monthLoopView, wheelLayout, dayLoopView);
    }
    // Example: btnCancel, btnSure and yearLoopView are found but monthLoopView is not, so the
    // message ends in monthLoopView and wheelLayout and dayLoopView are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
