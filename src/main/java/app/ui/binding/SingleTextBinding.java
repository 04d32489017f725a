/*
 * Inflates a layout and wraps its root view directly, with no lookup by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

/**
 * The TextView is itself the root (R.layout.item_single_text), so getRoot() returns it.
 */
public final class SingleTextBinding implements androidx.viewbinding.ViewBinding {
    public final TextView textView;

    public SingleTextBinding(TextView textView) {
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return this.textView;
    }

    public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false so the inflater can use it for layout params.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_single_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast fails with ClassCastException if the layout's root is anything but a TextView.
        return new SingleTextBinding((TextView) root);
    }
}
