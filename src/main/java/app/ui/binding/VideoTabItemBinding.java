/*
 * Wraps a video tab item, an expand icon and a title, under a ConstraintLayout root. inflate
 * creates the layout and can attach it to parent, while bind works on a view that is already
 * inflated. Both run the same two checks in the same order and throw, naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class VideoTabItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView expandIconView;

    public final TextView titleView;

    public VideoTabItemBinding(ConstraintLayout rootView,
                               ImageView expandIconView, TextView titleView) {
        this.rootView = rootView;
        this.expandIconView = expandIconView;
        this.titleView = titleView;
    }

    public static VideoTabItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent supplies LayoutParams only; addView runs below when attachToParent is true, so a
        // null parent then throws.
        View root = inflater.inflate(R.layout.layout_step6_video_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        ImageView expandIconView = (ImageView) root.findViewById(R.id.tabExpandIcon);
        if (expandIconView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tabExpandIcon"));
        }
        TextView titleView = (TextView) root.findViewById(R.id.tabTitle);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tabTitle"));
        }

        return new VideoTabItemBinding((ConstraintLayout) root,
                expandIconView, titleView);
    }

    /**
     * Performs no inflation and no attachment, so rootView stays wherever it already is in the
     * hierarchy; only the two child lookups and the root cast happen.
     */
    public static VideoTabItemBinding bind(View rootView) {
        ImageView expandIconView = (ImageView) rootView.findViewById(R.id.tabExpandIcon);
        if (expandIconView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tabExpandIcon"));
        }
        TextView titleView = (TextView) rootView.findViewById(R.id.tabTitle);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tabTitle"));
        }

        // rootView must be a ConstraintLayout, or the cast throws ClassCastException after both
        // children are found.
        return new VideoTabItemBinding((ConstraintLayout) rootView,
                expandIconView, titleView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
