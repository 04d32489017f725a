package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.ui.widget.JDTextView;

public final class JDTextCardBinding implements androidx.viewbinding.ViewBinding {
    public final TextView label;
    public final JDTextView text;
    public final ImageView imageInput;
    public final ConstraintLayout root;

    /**
     * label comes last in the arguments though it is declared first. All views are stored as
     * given, with no null check.
     */
    public JDTextCardBinding(ConstraintLayout root, JDTextView text, ImageView imageInput, TextView label) {
        this.root = root;
        this.label = label;
        this.text = text;
        this.imageInput = imageInput;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
