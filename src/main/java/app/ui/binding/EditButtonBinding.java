package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDLoadingButton;

/**
 * Binding for a single input field and a loading submit button under a ConstraintLayout root.
 */
public final class EditButtonBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final EditText inputEdit;

    public final JDLoadingButton submitButton;

    /**
     * All three views are stored as given, and none is checked for null.
     */
    public EditButtonBinding(ConstraintLayout rootLayout, EditText inputEdit, JDLoadingButton submitButton) {
        super();
        this.rootLayout = rootLayout;
        this.inputEdit = inputEdit;
        this.submitButton = submitButton;
    }

    @Override
    public View getRoot() {
        return (View) this.rootLayout;
    }
}
