/*
 * Title bar click handler. It logs the click at error level and opens the share popup for the
 * container's web panel with the source "titlebar".
 */
package app.webcontainer.menu;

import android.view.View;

import app.webcontainer.calendar.WebviewBusinessUtil;
import webview.util.WebViewHelper;
import com.iqiyi.webcontainer.interactive.QYWebContainer;

/**
 * 点击标题栏
 */
public class TitleBarClickListener implements View.OnClickListener {

    public final ShareMenuController owner;

    public TitleBarClickListener(ShareMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        WebViewHelper.logError("QYWebWndClassImpleAll", "onclick");
        QYWebContainer container = owner.container;
        // Does nothing when no container is attached, so the popup is never opened without a panel
        // owner.
        if (container == null) return;
        WebviewBusinessUtil.showSharePopup(container.panel, "titlebar");
    }
}
