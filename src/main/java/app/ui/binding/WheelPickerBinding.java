package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.user.information.widget.wheelview.WheelItemView;

/**
 * Binding for a picker with three wheels under a title and confirm text.
 */
public final class WheelPickerBinding implements ViewBinding {

    public final RelativeLayout rootLayout;

    public final TextView titleText;

    public final TextView confirmText;

    public final WheelItemView firstWheel;

    public final WheelItemView secondWheel;

    public final RelativeLayout wheelLayout;

    public final WheelItemView thirdWheel;

    /**
     * wheelLayout sits between the second and third wheel in the parameter list, not after them.
     * All seven views are stored.
     */
    public WheelPickerBinding(RelativeLayout rootLayout, TextView titleText, TextView confirmText, WheelItemView firstWheel, WheelItemView secondWheel, RelativeLayout wheelLayout, WheelItemView thirdWheel) {
        super();
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.firstWheel = firstWheel;
        this.secondWheel = secondWheel;
        this.wheelLayout = wheelLayout;
        this.thirdWheel = thirdWheel;
    }

    @Override
    public View getRoot() {
        return (View) this.rootLayout;
    }
}
