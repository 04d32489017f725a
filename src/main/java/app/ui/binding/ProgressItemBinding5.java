/*
 * Creates nothing itself. Every view is passed to the constructor already found, and the binding
 * only keeps them as final fields for the caller to drive, with getRoot returning the outer
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.ui.widget.JDRingTextProgressView;

/**
 * Progress row under a LinearLayout root: content layout, icon, label, a progress bar and a ring
 * progress view; b() returns root.
 */
public final class ProgressItemBinding5 implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final JDRingTextProgressView ringProgressView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final JDProgressView progressView;

    @NonNull
    public final TextView labelView;

    /**
     * The parameter order (root, content, icon, label, bar, ring) differs from the field order,
     * where the ring view is declared before the icon, so callers must follow this signature.
     */
    public ProgressItemBinding5(
            @NonNull LinearLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView iconView,
            @NonNull TextView labelView,
            @NonNull JDProgressView progressView,
            @NonNull JDRingTextProgressView ringProgressView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.labelView = labelView;
        this.progressView = progressView;
        this.ringProgressView = ringProgressView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
