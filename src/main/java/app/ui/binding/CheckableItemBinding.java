package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.quick.widget.JDOKCheckedTextView;

/**
 * Checkable row under a ConstraintLayout root: icon, arrow and close images, two dividers, title,
 * subtitle and a checked text view; b() returns rootView.
 */
public final class CheckableItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final JDOKCheckedTextView checkedText;

    /**
     * Takes ten views in an order unlike the fields: titleView comes first and subtitleView last.
     * extraTextView is accepted but not stored.
     */
    public CheckableItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleView,
            @NonNull TextView extraTextView,
            @NonNull View dividerTop,
            @NonNull View dividerBottom,
            @NonNull JDOKCheckedTextView checkedText,
            @NonNull ImageView iconView,
            @NonNull ImageView arrowView,
            @NonNull ImageView closeView,
            @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.arrowView = arrowView;
        this.closeView = closeView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.checkedText = checkedText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
