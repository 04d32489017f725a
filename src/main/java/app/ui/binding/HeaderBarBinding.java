package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View holder for a header bar with a title. b() returns rootView, which is typed as a plain View
 * rather than a layout.
 */
public final class HeaderBarBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout headerLayout;
    public final TextView titleText;
    public final ConstraintLayout contentLayout;
    public final View rootView;

    public HeaderBarBinding(View rootView, RelativeLayout headerLayout, View view, TextView titleText, ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
