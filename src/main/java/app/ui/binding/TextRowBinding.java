/*
 * Pairs a root view with one TextView, stored as passed with no null check; getRoot returns that
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

public final class TextRowBinding implements androidx.viewbinding.ViewBinding {
    public final TextView text;
    public final View root;

    public TextRowBinding(View root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
