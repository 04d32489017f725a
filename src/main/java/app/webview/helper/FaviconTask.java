/*
 * A Runnable that gets a page's favicon URL through FaviconFetcher, stores it on the panel's share
 * item, and then posts SharePopRunnable to the host activity's UI thread. The fetcher supplies
 * both the page URL and the callback, and the callback must be a FaviconCallback that holds the
 * panel.
 */
package app.webview.helper;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.net.MalformedURLException;

import android.text.TextUtils;
import app.webcontainer.calendar.FaviconCallback;
import app.webcontainer.calendar.SharePopRunnable;
import fingerprint.core.FingerPrintUtils;
import webview.util.WebViewHelper;

public class FaviconTask implements Runnable {
    public final FaviconFetcher helper;

    public FaviconTask(FaviconFetcher helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        String iconUrl = null;
        try {
            iconUrl = FaviconFetcher.fetchIconUrl(helper, helper.pageUrl);
        } catch (MalformedURLException e) {
            FingerPrintUtils.logException(e);
        }
        FaviconCallback callback = (FaviconCallback) this.helper.callback;

        QYWebviewCorePanel coreP= callback.panel;
        ((QYWebContainer)coreP.mHostActivity).isCoreReady = false;
        if (callback.panel.getWebViewShareItem() == null || callback.panel.getSharePopWindow() == null) {
            WebViewHelper.logDebug("QYWebviewBusinessUtil", "getFaviconByUrl response activity is null");
            // With no share item or popup there is nothing to update, so no popup runnable is
            // posted.
            return;
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            callback.panel.getWebViewShareItem().imgUrl = iconUrl;
        }
        WebViewHelper.logError("QYWebviewBusinessUtil", "iconUrl = ", iconUrl);
        callback.panel.mHostActivity.runOnUiThread(new SharePopRunnable(callback));
    }

}
