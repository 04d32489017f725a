package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import com.iqiyi.fry.ui.widget.JDTextView;

public final class JDTextItemBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView icon;
    public final View root;
    public final JDTextView text;

    /**
     * Stores root, imageInput (as icon) and text exactly as passed. getRoot returns that same root.
     */
    public JDTextItemBinding(View root, ImageView imageInput, JDTextView text) {
        this.root = root;
        this.icon = imageInput;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
