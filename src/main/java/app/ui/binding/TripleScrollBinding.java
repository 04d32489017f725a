package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a StateLayout (R.layout.state_layout) under the names StateLayout reads:
 * the content frame (topFrame), the empty, error and loading frames (leftFrame, centerFrame,
 * rightFrame) and the nested scroll views around the empty, error and loading frames (topScroll,
 * middleScroll, bottomScroll).
 */
public final class TripleScrollBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final FrameLayout topFrame;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout centerFrame;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final NestedScrollView topScroll;

    @NonNull
    public final NestedScrollView middleScroll;

    @NonNull
    public final NestedScrollView bottomScroll;

    /**
     * Four arguments are FrameLayout and three NestedScrollView, in the layout's order (content,
     * empty, error, loading; then the empty, error and loading scroll views). Swapping two of them
     * still compiles but binds the wrong view, so callers must keep this exact order.
     */
    public TripleScrollBinding(@NonNull View rootView, @NonNull FrameLayout contentLayout,
                               @NonNull FrameLayout emptyLayout, @NonNull FrameLayout errorLayout,
                               @NonNull FrameLayout loadingLayout,
                               @NonNull NestedScrollView nestedEmptyLayout,
                               @NonNull NestedScrollView nestedErrorLayout,
                               @NonNull NestedScrollView nestedLoadingLayout) {
        this.rootView = rootView;
        this.topFrame = contentLayout;
        this.leftFrame = emptyLayout;
        this.centerFrame = errorLayout;
        this.rightFrame = loadingLayout;
        this.topScroll = nestedEmptyLayout;
        this.middleScroll = nestedErrorLayout;
        this.bottomScroll = nestedLoadingLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
