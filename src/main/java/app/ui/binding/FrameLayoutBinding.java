/*
 * Wraps a FrameLayout root so code that expects a ViewBinding can take it; getRoot returns that
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {

    public final FrameLayout rootLayout;

    public FrameLayoutBinding(FrameLayout rootLayout, FrameLayout firstFrame, FrameLayout secondFrame) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
