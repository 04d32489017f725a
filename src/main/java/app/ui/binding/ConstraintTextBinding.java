package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Row with an icon, title, subtitle, action text, arrow and divider. b() returns the root
 * ConstraintLayout.
 */
public final class ConstraintTextBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView arrowImage;
    public final TextView actionText;
    public final TextView titleText;
    public final ConstraintLayout rootView;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final View dividerView;

    /**
     * dividerView is the third argument, between titleText and iconImage, not the last as the
     * field list might suggest.
     */
    public ConstraintTextBinding(ConstraintLayout rootView, TextView titleText, View dividerView, ImageView iconImage, TextView subtitleText, ImageView arrowImage, TextView actionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.arrowImage = arrowImage;
        this.actionText = actionText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
