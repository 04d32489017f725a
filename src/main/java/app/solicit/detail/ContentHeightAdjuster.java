/*
 * Sets the error, loading and empty content views inside the binding's list layout to one shared
 * height. That height is computed each time run executes, as the list layout's height minus the
 * image view's height.
 */
package app.solicit.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class ContentHeightAdjuster implements Runnable {
    public final View targetView;
    public final SolicitFragment host;

    public ContentHeightAdjuster(View targetView, SolicitFragment host) {
        this.targetView = targetView;
        this.host = host;
    }

    @Override
    public final void run() {
        // Error, loading and empty views fill the space below the title bar
        int h = host.getBinding().listLayout.getHeight() - host.getBinding().image.getHeight();

        // Example: a list layout 1800 px tall above an image 600 px tall gives 1200 px for each of
        // the three views. Before layout both heights read 0, so each view gets 0.
        FrameLayout errorContent = host.getBinding().listLayout.getErrorContent();
        ViewGroup.LayoutParams params = errorContent.getLayoutParams();
        params.height = h;
        // setLayoutParams is what makes the view lay out again at the new height; changing
        // params.height alone does not.
        errorContent.setLayoutParams(params);

        View loadingContent = host.getBinding().listLayout.getLoadingContent();
        params = loadingContent.getLayoutParams();
        params.height = h;
        loadingContent.setLayoutParams(params);

        FrameLayout emptyContent = host.getBinding().listLayout.getEmptyContent();
        params = emptyContent.getLayoutParams();
        params.height = h;
        emptyContent.setLayoutParams(params);
    }
}
