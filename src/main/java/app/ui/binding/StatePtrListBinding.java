/*
 * Holds a ConstraintLayout root with a stateful list layout and an empty-state label.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.JDStatePtrListLayout;

public final class StatePtrListBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final TextView emptyText;

    public final JDStatePtrListLayout listLayout;

    /**
     * The parameters put listLayout before emptyText, the reverse of the field order, so callers
     * must follow the signature.
     */
    public StatePtrListBinding(ConstraintLayout rootLayout, JDStatePtrListLayout listLayout, TextView emptyText) {
        this.rootLayout = rootLayout;
        this.listLayout = listLayout;
        this.emptyText = emptyText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
