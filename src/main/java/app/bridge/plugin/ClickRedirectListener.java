package app.bridge.plugin;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.bridge.listener.ViewClickListener;
import app.webcontainer.style.PageRecord;

/** On a click on the page, sends the panel's web view to the URL of the given page. */
public class ClickRedirectListener implements ViewClickListener {
    public final QYWebviewCorePanel panel;
    public final PageRecord page;

    public ClickRedirectListener(QYWebviewCorePanel panel, PageRecord page) {
        this.panel = panel;
        this.page = page;
    }
}
