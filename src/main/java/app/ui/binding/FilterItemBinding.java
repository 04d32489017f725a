/*
 * Inflates a filter panel item: a RelativeLayout with an icon, a mask view and a name text view,
 * each checked for presence before the binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class FilterItemBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView imageView;

    public final View maskView;

    public final TextView textView;

    public FilterItemBinding(RelativeLayout rootView,
                             ImageView imageView, View maskView, TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.maskView = maskView;
        this.textView = textView;
    }

    public static FilterItemBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so no container turns the root's layout_ attributes into
        // LayoutParams; the code that later adds the root to a parent sets the params or gets that
        // parent's defaults.
        View root = inflater.inflate(R.layout.filter_panel_item_layout, null, false);

        ImageView imageView = (ImageView) root.findViewById(R.id.filterIcon);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("filterIcon"));
        }
        View maskView = root.findViewById(R.id.filterItemMask);
        if (maskView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("filterItemMask"));
        }
        TextView textView = (TextView) root.findViewById(R.id.filterName);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("filterName"));
        }

        // Throws ClassCastException if the layout's root is not a RelativeLayout; before that, the
        // first missing child stops the method with an exception naming its ID.
        return new FilterItemBinding((RelativeLayout) root,
                 imageView, maskView, textView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
