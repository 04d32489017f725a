package app.ui.binding;

import android.view.View;
import android.widget.TextView;

/**
 * The TextView is itself the root, so b() returns it.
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
}
