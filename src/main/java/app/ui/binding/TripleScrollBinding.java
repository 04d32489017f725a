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
     * Four arguments are FrameLayout (topFrame, leftFrame, centerFrame, rightFrame). Swapping two of them still
     * compiles but binds the wrong view, so callers must keep this exact order.
     */
    public TripleScrollBinding(@NonNull View rootView, @NonNull FrameLayout topFrame,
                               @NonNull FrameLayout leftFrame, @NonNull FrameLayout centerFrame, @NonNull FrameLayout rightFrame,
                               @NonNull NestedScrollView topScroll,
                               @NonNull NestedScrollView middleScroll,
                               @NonNull NestedScrollView bottomScroll) {
        this.rootView = rootView;
        this.topFrame = topFrame;
        this.leftFrame = leftFrame;
        this.centerFrame = centerFrame;
        this.rightFrame = rightFrame;
        this.topScroll = topScroll;
        this.middleScroll = middleScroll;
        this.bottomScroll = bottomScroll;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
