package app.webcontainer.calendar;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webview.helper.FaviconHelper;

/** The icon request of a panel's share: shows the share popup of the panel from the source. */
public class FaviconCallback extends WebviewBusinessUtil.ShareParams implements FaviconHelper.Callback {

    public FaviconCallback(QYWebviewCorePanel panel, String source) {
        this.panel = panel;
        this.source = source;
    }

    @Override
    public void onCollected(String url) {
    }

    @Override
    public void onLogo(String url) {
    }

    @Override
    public void onError(String message) {
    }
}
