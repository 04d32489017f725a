/*
 * Runnable that sizes the state layout's panes to fill the space below the header, reading both
 * heights from the fragment's view binding. Heights come from getHeight(), which is 0 until the
 * views have been laid out, so the result is useful only when this runs after layout.
 */
package app.creation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class ErrorLayoutResizer implements Runnable {
    public final View $this_apply;
    public final CreationFragment editHome;

    public ErrorLayoutResizer(View view, CreationFragment creationFragment) {
        $this_apply = view;
        editHome = creationFragment;
    }

    // Sizes the error, loading and empty views to the state layout's height minus the header.
    @Override
    public final void run() {
        int height = editHome.requireViewBinding().stateLayout.getHeight();
        int height2 = editHome.requireViewBinding().headerView.getHeight();
        FrameLayout errorContent = editHome.requireViewBinding().stateLayout.getErrorContent();
        ViewGroup.LayoutParams layoutParams = errorContent.getLayoutParams();
        // For example, a 1200 px state layout under a 200 px header gives each pane a height of
        // 1000 px.
        layoutParams.height = height - height2;
        // Passing the params back through setLayoutParams makes the view request a new layout.
        // Changing the height field alone would not.
        errorContent.setLayoutParams(layoutParams);
        RelativeLayout loadingContent = editHome.requireViewBinding().stateLayout.getLoadingContent();
        ViewGroup.LayoutParams layoutParams2 = loadingContent.getLayoutParams();
        layoutParams2.height = height - height2;
        loadingContent.setLayoutParams(layoutParams2);
        FrameLayout emptyContent = editHome.requireViewBinding().stateLayout.getEmptyContent();
        ViewGroup.LayoutParams layoutParams3 = emptyContent.getLayoutParams();
        layoutParams3.height = height - height2;
        emptyContent.setLayoutParams(layoutParams3);
    }
}
