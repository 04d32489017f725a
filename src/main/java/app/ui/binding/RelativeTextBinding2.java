/*
 * Wraps a single text view inside a RelativeLayout root; the caller supplies both views and the
 * constructor stores them unchecked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeTextBinding2 implements ViewBinding {
    public final RelativeLayout rootView;

    public final TextView textView;

    public RelativeTextBinding2(RelativeLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
