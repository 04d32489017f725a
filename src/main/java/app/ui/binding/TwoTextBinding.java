/*
 * Holds two labels under a ConstraintLayout root, set only by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final TextView firstText;

    public final TextView secondText;

    /**
     * firstText and secondText share a type, so only argument position decides which field each
     * one lands in.
     */
    public TwoTextBinding(ConstraintLayout rootLayout, TextView firstText, TextView secondText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
