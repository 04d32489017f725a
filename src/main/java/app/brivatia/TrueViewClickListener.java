package app.brivatia;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import webview.bridge.BridgeOption;

/**
 * View click listener set on the panel for true view ads.
 */
public final class TrueViewClickListener implements BridgeOption {

    public final QYWebviewCorePanel mWebviewCorePanel;
    public final AdExtraEntity entity;

    /**
     * Created only when the deeplink-click conditions in DelayedConfigRunnable all hold.
     */
    public TrueViewClickListener(QYWebviewCorePanel panel, AdExtraEntity entity) {
        this.mWebviewCorePanel = panel;
        this.entity = entity;
    }

}
