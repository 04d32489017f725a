/*
 * Connects a web panel to the host app. syncCookies copies the host bridge's cookie string into
 * the WebView CookieManager for a URL. saveUserAgent stores the WebView's user agent minus the
 * host's own part. isEnabledFor decides from the host's token whether a feature is on. All three
 * read the host bridge from WebContainerManager.INSTANCE and tolerate its absence.
 */
package app.webcontainer.popup;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.jsbridge.config.BridgeConstants;
import app.web.widget.log.debug.DebugLog;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import fingerprint.core.FingerPrintUtils;

public class WebViewHelper {
    public final void syncCookies(QYWebviewCorePanel panel, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = null;
        HostBridge hostBridge = WebContainerManager.INSTANCE.hostBridge;
        if (hostBridge != null) {
            cookieStr = hostBridge.getCookies();
        }
        cookieManager.setCookie(url, cookieStr);
        // flush persists the cookie store at once instead of waiting for the WebView's own sync.
        cookieManager.flush();
    }

    public final void saveUserAgent(QYWebviewCorePanel mQYWebviewCorePanel) {
        if (mQYWebviewCorePanel == null || mQYWebviewCorePanel.mHostActivity == null) {
            return;
        }

        String curUserAgent = "";
        if (mQYWebviewCorePanel.getWebview() != null) {
            curUserAgent = mQYWebviewCorePanel.getWebview().getSettings().getUserAgentString();
        }

        // A missing WebView leaves the string empty, so the method returns without saving.
        if (TextUtils.isEmpty(curUserAgent)) {
            return;
        }

        // strip the host's own user agent part before comparing with the saved one
        String bridgeUserAgent = WebContainerManager.INSTANCE.getUserAgent();
        if (!TextUtils.isEmpty(bridgeUserAgent)) {
            if (curUserAgent.contains(bridgeUserAgent)) {
                curUserAgent = curUserAgent.replace(bridgeUserAgent, "");
            }
        }

        // BridgeConstants.emptyString holds the last saved value in memory. A non-empty, equal
        // value skips the write; otherwise the value goes to the HISTORY_UA key of the webview_sp
        // file.
        if (!TextUtils.isEmpty(BridgeConstants.emptyString) && curUserAgent.equals(BridgeConstants.emptyString)) {
            DebugLog.log("CommonLifecycles", "ua has already saved： " + curUserAgent);
        } else {
            FingerPrintUtils.putStringPrefWithFile(mQYWebviewCorePanel.mHostActivity, "HISTORY_UA", curUserAgent, "webview_sp", false);

            // save to memory
            BridgeConstants.emptyString = curUserAgent;
        }
    }

    public final boolean isEnabledFor(QYWebviewCorePanel panel) {
        Context targetContext = panel.mHostActivity.getApplicationContext();

        String fpToken = null;
        HostBridge hostBridge = WebContainerManager.INSTANCE.hostBridge;
        if (hostBridge != null) {
            fpToken = hostBridge.getTokenFor(targetContext);
        }

        // enabled only for a non-empty token other than "0"
        if (!TextUtils.isEmpty(fpToken) && !"0".equals(fpToken)) {
            return true;
        }

        return false;
    }
}
