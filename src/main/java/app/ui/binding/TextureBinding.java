package app.ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Root is a plain View. The text and texture views are stored exactly as passed, with no null
 * checks.
 */
public final class TextureBinding implements ViewBinding {
    public final View rootView;

    public final TextView textView;

    public final TextureView textureView;

    public TextureBinding(View rootView, TextView textView, TextureView textureView) {
        this.rootView = rootView;
        this.textView = textView;
        this.textureView = textureView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
