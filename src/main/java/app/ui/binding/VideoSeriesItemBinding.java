/*
 * Inflates a video series list item and checks that its separator line and title text exist before
 * wrapping them with the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class VideoSeriesItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView titleView;

    /**
     * The separator is checked by inflate but not kept; only the root and the title are stored.
     */
    public VideoSeriesItemBinding(ConstraintLayout rootView,
                                  View separateLineView, TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    public static VideoSeriesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false gives the root LayoutParams from parent; the
        // root is added only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_step6_video_series_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        View separateLineView = root.findViewById(R.id.separateLine);
        if (separateLineView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("separateLine"));
        }
        TextView titleView = (TextView) root.findViewById(R.id.tvTitle);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
        }

        return new VideoSeriesItemBinding((ConstraintLayout) root,
                separateLineView, titleView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
