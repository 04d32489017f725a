package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public final class EditPanelBinding2 implements androidx.viewbinding.ViewBinding {
    public final ImageView clear;
    public final ImageView icon;
    public final View root;
    public final EditText input;
    public final TextView hint;

    /**
     * Arguments run icon, input, clear, hint. icon and clear are both ImageView, so swapping them
     * still compiles.
     */
    public EditPanelBinding2(View root, ImageView icon, EditText input, ImageView clear, TextView hint) {
        this.root = root;
        this.icon = icon;
        this.clear = clear;
        this.input = input;
        this.hint = hint;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
