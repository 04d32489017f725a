package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.fry.ui.widget.JDProgressView;

public final class JDProgressItemBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView image;
    public final FrameLayout container;
    public final ImageView icon;
    public final RelativeLayout root;
    public final View divider;

    public final JDProgressView progressView;
    /**
     * icon comes first and image last among the ImageView arguments; swapping them compiles but
     * binds the wrong views. No argument is null-checked.
     */
    public JDProgressItemBinding(RelativeLayout root, ImageView icon, FrameLayout container, JDProgressView progressView, View divider, ImageView image) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.progressView = progressView;
        this.divider = divider;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
