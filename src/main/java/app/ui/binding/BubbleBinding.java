/*
 * Wraps an inflated bubble layout: a RelativeLayout root with a text view and a triangle image.
 * inflate builds the views and checks that both children exist. It then returns a binding whose
 * getRoot is the RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class BubbleBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final TextView textView;

    /**
     * The triangle image is accepted but not stored; only the root and the text view are kept as
     * fields.
     */
    public BubbleBinding(RelativeLayout rootView,
                         TextView textView, ImageView triangleView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    public static BubbleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent supply the root's LayoutParams while
        // attachment stays under attachToParent; when that flag is true, parent must not be null.
        View root = inflater.inflate(R.layout.view_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        TextView textView = (TextView) root.findViewById(R.id.bubbleText);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("bubbleText"));
        }
        ImageView triangleView = (ImageView) root.findViewById(R.id.iv_triangle);
        if (triangleView == null) {
            // The message uses the camel-case form of the ID, e.g. ivTriangle for iv_triangle.
            throw new NullPointerException("Missing required view with ID: ".concat("ivTriangle"));
        }

        return new BubbleBinding((RelativeLayout) root,
                textView, triangleView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
