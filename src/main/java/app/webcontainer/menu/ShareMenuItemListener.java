/*
 * Click handler for the share row inside the more popup. It reports the click, asks the web panel
 * to share to third parties with the source "titlebar", and closes the popup if it is showing.
 * Unlike ShareItemListener, it still closes the popup when no container is attached.
 */
package app.webcontainer.menu;

import android.view.View;

import app.webcontainer.style.NavStyleData;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public class ShareMenuItemListener implements View.OnClickListener {

    public final ShareMenuController owner;
    public final NavStyleData item;

    public ShareMenuItemListener(ShareMenuController owner, NavStyleData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ShareMenuController.notifyMenuItemClick(owner, item.dividerColor);
        QYWebContainer container = owner.container;
        if (container != null) {
            QYWebviewCorePanel panel = container.panel;
            if (panel != null) {
                panel.shareToThirdParty("titlebar");
            }
        }
        // Dismissing only when showing avoids calling dismiss on a popup that is already hidden.
        if (owner.morePopWindow != null && //只有在显示状态，才点击的话需要关闭
                owner.morePopWindow.isShowing()) {
            owner.morePopWindow.dismiss();
        }
    }
}
