/*
 * Holds typed references to a capture screen's views so callers skip repeated lookups; instances
 * come only from the constructor, and getRoot exposes the outer RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.capture.widget.CaptureModePicker;

public final class CaptureModeBinding implements ViewBinding {

    public final RelativeLayout rootLayout;

    public final View dividerView;

    public final RelativeLayout bottomLayout;

    public final CaptureModePicker modePicker;

    public CaptureModeBinding(RelativeLayout rootLayout, RelativeLayout containerLayout, View dividerView, RelativeLayout bottomLayout, CaptureModePicker modePicker, TextView modeText) {
        super();
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.bottomLayout = bottomLayout;
        this.modePicker = modePicker;
    }

    /**
     * Returns the RelativeLayout passed as rootLayout, typed as View as the ViewBinding contract
     * requires.
     */
    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
