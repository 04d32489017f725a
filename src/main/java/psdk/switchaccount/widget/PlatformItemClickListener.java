/*
 * Click listener for one platform icon that forwards the icon's key to the pager's
 * PageSelectListener.
 */
package psdk.switchaccount.widget;

import android.view.View;

public class PlatformItemClickListener implements View.OnClickListener {
    public final PlatformAdapter adapter;
    public final String platform;

    public PlatformItemClickListener(PlatformAdapter platformAdapter, String str) {
        this.adapter = platformAdapter;
        this.platform = str;
    }

    @Override
    public void onClick(View view) {
        PlatformAdapter.PlatformAdapterListener platformAdapterListener = this.adapter.listener;
        if (platformAdapterListener != null) {
            // The adapter's listener is taken to be the PlatformClickRelay that IconPagerAdapter
            // creates, and the relay's outer pager supplies the listener; if either is null, the
            // click has no effect.
            IconPagerAdapter.PageSelectListener pageSelectListener = ((IconPagerAdapter.PlatformClickRelay) platformAdapterListener).outer.listener;
            if (pageSelectListener != null) {
                pageSelectListener.onPlatformSelected(this.platform);
            }
        }
    }
}
