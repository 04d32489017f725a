/*
 * Click handler for a link row in the drop-down more menu. It reports the click by item id, loads
 * the link in the container's web panel when it is a URL, and then closes the popup if it is
 * showing.
 */
package app.webcontainer.menu;

import android.view.View;

import app.util.StringUtils;
import app.webcontainer.style.NavStyleData;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public class MenuItemClickListener implements View.OnClickListener {

    public final ShareMenuController owner;
    public final NavStyleData item;
    /**
     * Set from the item's link field; it is kept separately so the click needs no lookup.
     */
    public final String link;

    public MenuItemClickListener(ShareMenuController owner, NavStyleData item, String link) {
        this.owner = owner;
        this.item = item;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        ShareMenuController.notifyMenuItemClick(owner, item.dividerColor);
        if (StringUtils.isUrl(link)) {
            QYWebContainer container = owner.container;
            if (container != null) {
                QYWebviewCorePanel panel = container.panel;
                if (panel != null) {
                    panel.loadUrlWithOutFilter(link);
                }
            }
        }
        // The popup is closed whether or not a link was loaded, so every click on a row dismisses
        // the menu.
        if (owner.morePopWindow != null && //点击后判断是否处于显示状态
                owner.morePopWindow.isShowing()) {
            owner.morePopWindow.dismiss();
        }
    }
}
