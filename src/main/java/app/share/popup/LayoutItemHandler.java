/*
 * Holds the share popup as host for an extra-item listener; declares no methods itself.
 */
package app.share.popup;

import app.core.share.adapter.ShareExtraAdapter;

public class LayoutItemHandler implements ShareExtraAdapter.OnExtraItemListener {
    public final SharePopup host;

    public LayoutItemHandler(SharePopup sharePopup) {
        this.host = sharePopup;
    }
}
