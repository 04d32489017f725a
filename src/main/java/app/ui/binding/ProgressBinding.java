/*
 * Holds a FrameLayout root with left and right images, an inner content frame, a progress view and
 * a shadow view, all supplied through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;

public final class ProgressBinding implements ViewBinding {

    public final FrameLayout rootLayout;

    public final ImageView leftImage;

    public final ImageView rightImage;

    public final FrameLayout contentFrame;

    public final JDProgressView progressView;

    public final View shadowView;

    /**
     * Stores the six views in argument order; leftImage and rightImage share a type, so swapping
     * them at the call site still compiles.
     */
    public ProgressBinding(FrameLayout rootLayout, ImageView leftImage, ImageView rightImage, FrameLayout contentFrame, JDProgressView progressView, View shadowView) {
        super();
        this.rootLayout = rootLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.contentFrame = contentFrame;
        this.progressView = progressView;
        this.shadowView = shadowView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
