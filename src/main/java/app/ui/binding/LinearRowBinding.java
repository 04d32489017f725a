/*
 * Groups a root view with a LinearLayout container and a text label, stored as passed with no null
 * checks; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LinearRowBinding implements androidx.viewbinding.ViewBinding {

    public final View root;
    public final LinearLayout container;
    public final TextView label;

    public LinearRowBinding(View root, LinearLayout container, TextView label) {
        this.root = root;
        this.container = container;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

}
