/*
 * Wraps a ConstraintLayout root so it can be handed around as a ViewBinding; getRoot returns the
 * root given to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FrameContainerBinding2 implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public FrameContainerBinding2(ConstraintLayout root, FrameLayout firstFrame, FrameLayout secondFrame) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

}
