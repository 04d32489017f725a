/*
 * Inflates item_movie_title_layout and binds its single text view, returning a binding whose root
 * is the inflated LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

public final class MovieTitleItemBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout root;
    public final TextView text;

    public MovieTitleItemBinding(LinearLayout root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static MovieTitleItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup is only used for layout params here because attach is false; adding happens
        // below on request, and then viewGroup must be non-null.
        View root = layoutInflater.inflate(R.layout.item_movie_title_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        TextView text = (TextView) root.findViewById(com.bun.miitmdid.R.id.text);
        if (text != null) {
            // The root is cast to LinearLayout, so a layout with another root class throws
            // ClassCastException here.
            return new MovieTitleItemBinding((LinearLayout) root, text);
        }
        throw new NullPointerException("Missing required view with ID: ".concat("text"));
    }
}
