/*
 * Holds a FrameLayout root with a JDImageView, a mask view and a text view. The constructor stores
 * the views it is given without lookups or null checks, so the caller must find them in the layout
 * first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.JDImageView;

public final class FrameImageBinding2 implements ViewBinding {
    public final FrameLayout rootView;

    public final JDImageView imageView;

    public final View maskView;

    public final TextView textView;

    public FrameImageBinding2(FrameLayout rootView, JDImageView imageView, View maskView, TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.maskView = maskView;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
