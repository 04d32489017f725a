package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import com.iqiyi.fry.ui.widget.JDTextView;

public final class JDTextItemBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView imageInput;
    public final View root;
    public final JDTextView text;

    /**
     * Stores root, imageInput and text exactly as passed. b returns that same root.
     */
    public JDTextItemBinding(View root, ImageView imageInput, JDTextView text) {
        this.root = root;
        this.imageInput = imageInput;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
