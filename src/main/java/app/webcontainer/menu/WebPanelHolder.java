package app.webcontainer.menu;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

/**
 * Shared holder for a web view panel.
 */
public class WebPanelHolder {
    /**
     * One shared instance. panel is null until assigned, and access to it is not synchronized.
     */
    public static final WebPanelHolder INSTANCE = new WebPanelHolder();
    public QYWebviewCorePanel panel;
}
