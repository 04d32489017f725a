/*
 * Pairs a root view with an image view and a JDTextView, stored as passed with no null checks;
 * getRoot returns the root, typed as plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import com.iqiyi.fry.ui.widget.JDTextView;

public final class TextImageItemBinding3 implements androidx.viewbinding.ViewBinding {

    public final View root;
    public final ImageView image;
    public final JDTextView text;

    public TextImageItemBinding3(View root, ImageView image, JDTextView text) {
        this.root = root;
        this.image = image;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

}
