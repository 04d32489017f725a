package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.fry.ui.widget.JDProgressView;

/**
 * View holder for a row with an icon, title and arrow, plus a loading frame with a progress view.
 * b() returns the root FrameLayout.
 */
public final class ProgressFrameBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView arrowImage;
    public final View dividerView;
    public final FrameLayout rootView;
    public final ImageView iconImage;
    public final FrameLayout loadingFrame;
    public final JDProgressView progressView;
    public final TextView titleText;

    /**
     * The first two arguments, rootView and contentFrame, are both FrameLayout. dividerView takes
     * the last argument.
     */
    public ProgressFrameBinding(FrameLayout rootView, FrameLayout contentFrame, ImageView iconImage, TextView titleText, ImageView arrowImage, FrameLayout loadingFrame, JDProgressView progressView, View divider) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.arrowImage = arrowImage;
        this.loadingFrame = loadingFrame;
        this.progressView = progressView;
        this.dividerView = divider;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
