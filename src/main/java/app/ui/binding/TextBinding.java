/*
 * Binds an existing RelativeLayout that contains a text view with the ID text; bind looks it up
 * and throws if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bun.miitmdid.R;

public final class TextBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final TextView textView;

    public TextBinding(RelativeLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    public static TextBinding bind(View rootView) {
        TextView textView = (TextView) rootView.findViewById(R.id.text);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("text"));
        }

        // The root is cast, so a rootView that is not a RelativeLayout throws ClassCastException
        // after the text view is found.
        return new TextBinding((RelativeLayout) rootView,
               textView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
