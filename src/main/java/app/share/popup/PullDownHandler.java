/*
 * Holds the share popup as host for pull-down trigger events; declares no methods of its own.
 */
package app.share.popup;

import org.velreren.basecore.widget.VerticalPullDownLayoutView;

public class PullDownHandler implements VerticalPullDownLayoutView.TriggerListener {
    public final SharePopup host;

    public PullDownHandler(SharePopup sharePopup) {
        this.host = sharePopup;
    }
}
