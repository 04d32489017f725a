/*
 * A Runnable that shows the share popup of the ShareParams panel, using the panel's current share
 * item and the stored source; the panel must be non-null.
 */
package app.webcontainer.calendar;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel.SharePopup;

public class SharePopRunnable implements Runnable {
    public final WebviewBusinessUtil.ShareParams callbackHolder;

    public SharePopRunnable(WebviewBusinessUtil.ShareParams holder) {
        this.callbackHolder = holder;
    }

    @Override
    public void run() {
        ((SharePopup)this.callbackHolder.panel.getSharePopWindow()).showShare(this.callbackHolder.panel.getWebViewShareItem(), this.callbackHolder.source);
    }
}
