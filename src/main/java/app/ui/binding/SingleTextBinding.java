package app.ui.binding;

import android.view.View;
import android.widget.TextView;

/**
 * The TextView is itself the root, so b() returns it.
 */
public final class SingleTextBinding implements o.c0.a {
    public final TextView textView;

    public SingleTextBinding(TextView textView) {
        this.textView = textView;
    }

    @Override
    public View b() {
        return this.textView;
    }
}
