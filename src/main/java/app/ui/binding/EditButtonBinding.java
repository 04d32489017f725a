/*
 * Binds a ConstraintLayout holding a text input and a loading submit button, either by inflating
 * layout_edit_button or by wrapping an existing root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDLoadingButton;
import com.iqiyi.jiandan.R;

public final class EditButtonBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final EditText inputEdit;

    public final JDLoadingButton submitButton;

    public EditButtonBinding(ConstraintLayout rootLayout, EditText inputEdit, JDLoadingButton submitButton) {
        super();
        this.rootLayout = rootLayout;
        this.inputEdit = inputEdit;
        this.submitButton = submitButton;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates without attaching so root stays the new view, then adds it to parent on request; a
     * null parent with attachToParent true throws.
     */
    public static EditButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_edit_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No lookup is null-checked: a missing id leaves that field null instead of throwing, while a
     * root that is not a ConstraintLayout throws ClassCastException.
     */
    public static EditButtonBinding bind(View root) {
        return new EditButtonBinding((ConstraintLayout) root, (EditText) root.findViewById(R.id.inputEdit),
                (JDLoadingButton) root.findViewById(R.id.submitButton));
    }
}
