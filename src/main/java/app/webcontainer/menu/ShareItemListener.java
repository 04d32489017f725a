/*
 * Click handler for the lone share icon in the title bar. It reports a click with the "share" id
 * and then asks the container's web panel to share to third parties with the source "titlebar".
 */
package app.webcontainer.menu;

import android.view.View;

import app.webcontainer.style.NavStyleData;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public class ShareItemListener implements View.OnClickListener {

    public final ShareMenuController owner;
    public final NavStyleData item;

    public ShareItemListener(ShareMenuController owner, NavStyleData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ShareMenuController.notifyMenuItemClick(owner, item.dividerColor);
        QYWebContainer container = owner.container;
        // Returns after the notification when no container is attached, so no share starts.
        if (container == null) return;
        QYWebviewCorePanel panel = container.panel;
        if (panel != null) {
            panel.shareToThirdParty("titlebar");
        }
    }
}
