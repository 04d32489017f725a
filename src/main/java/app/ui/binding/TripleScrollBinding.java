package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a layout with three NestedScrollViews across the top and frame layouts below.
 * Every field is final, so a changed view needs a new binding.
 */
public final class TripleScrollBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final FrameLayout bottomC;

    @NonNull
    public final FrameLayout bottomL;

    @NonNull
    public final FrameLayout bottomR;

    @NonNull
    public final FrameLayout topC;

    @NonNull
    public final NestedScrollView topCScrollview;

    @NonNull
    public final NestedScrollView topLScrollview;

    @NonNull
    public final NestedScrollView topRScrollview;

    /**
     * Four arguments are FrameLayout (bottomC, bottomL, bottomR, topC). Swapping two of them still
     * compiles but binds the wrong view, so callers must keep this exact order.
     */
    public TripleScrollBinding(@NonNull View rootView, @NonNull FrameLayout bottomC,
                               @NonNull FrameLayout bottomL, @NonNull FrameLayout bottomR, @NonNull FrameLayout topC,
                               @NonNull NestedScrollView topCScrollview,
                               @NonNull NestedScrollView topLScrollview,
                               @NonNull NestedScrollView topRScrollview) {
        this.rootView = rootView;
        this.bottomC = bottomC;
        this.bottomL = bottomL;
        this.bottomR = bottomR;
        this.topC = topC;
        this.topCScrollview = topCScrollview;
        this.topLScrollview = topLScrollview;
        this.topRScrollview = topRScrollview;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
