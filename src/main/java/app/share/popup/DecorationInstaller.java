/*
 * Runnable that computes item spacing from the anchor view's current width and adds a
 * ShareItemDecoration with that spacing, 23dp and 5 to the host's RecyclerView.
 */
package app.share.popup;

import androidx.recyclerview.widget.RecyclerView;

import app.display.DensityUtils;
import app.core.share.adapter.ShareItemDecoration;

public class DecorationInstaller implements Runnable {
    public final SharePopup host;

    public DecorationInstaller(SharePopup sharePopup) {
        this.host = sharePopup;
    }

    @Override
    public void run() {
        // A zero width gives computeItemSize's 20dp fallback.
        int computeItemSize = this.host.computeItemSize(this.host.anchorView.getWidth());
        SharePopup sharePopup = this.host;
        RecyclerView recyclerView = sharePopup.fbRecyclerView;
        recyclerView.addItemDecoration(new ShareItemDecoration(computeItemSize, DensityUtils.dip2px(sharePopup.activity, 23.0f), 5));
    }
}
