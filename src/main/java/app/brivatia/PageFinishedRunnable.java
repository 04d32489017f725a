/*
 * Runs after page load and does three things. It tags the WebContainerManager entry for the
 * current URL with adInfo, copies the popup URL and interval into webDependent, and loads each
 * lpSdks URL into the page as a script element. Everything is read through
 * holder.extension.pageState and its listener. webDependent is dereferenced directly, so it must
 * be set before this runs.
 */
package app.brivatia;

import java.util.List;

import org.json.JSONObject;

import android.text.TextUtils;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.timing.BridgeWebView;
import app.helpers.Helpers;
import webview.util.WebViewHelper;

/**
 * Runnable run after the page finished to apply ad-related configuration and scripts.
 */
public class PageFinishedRunnable implements Runnable {
    public final AdCallbackListener holder;

    public PageFinishedRunnable(AdCallbackListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        WebViewHelper.logInfo("AdBusinessExtension", "delayRunAfterPageFinished");

        PermissionPopup permissionPopup = holder.extension.pageState;
        String appInfo = permissionPopup.listener.adInfo;
        // The entry is tagged only when adInfo is non-empty and an entry exists for the current
        // URL.
        if (!TextUtils.isEmpty(appInfo)
                && WebContainerManager.INSTANCE.getEntry(permissionPopup.panel.getCurrentPagerUrl()) != null) {
            WebContainerManager.INSTANCE.getEntry(permissionPopup.panel.getCurrentPagerUrl()).adtype = appInfo;
        }
        String animationUrl = permissionPopup.listener.animationUrl;
        if (!TextUtils.isEmpty(animationUrl)) {
            permissionPopup.webDependent.popupUrl = animationUrl;
        }
        long animationInterval = permissionPopup.listener.animationInterval;
        permissionPopup.webDependent.lastPopupTime = animationInterval;

        List<String> lpSdks = permissionPopup.listener.lpSdks;
        if (permissionPopup.panel.getWebview() != null) {
            for (String url : lpSdks) {
                BridgeWebView qyWebView = permissionPopup.panel.getWebview();
                if (qyWebView == null) throw new NullPointerException();
                WebViewHelper.logInfo("QYWebviewCore", Helpers.concatTwo("injectJsScriptUrl: ", url));
                // JSONObject.quote turns the URL into an escaped JS string literal, so a quote
                // inside it cannot end the string early. One script is appended to document.body
                // for each URL, in list order.
                String doScript = "var newscript = document.createElement(\"script\");" +
                        "newscript.src=" + JSONObject.quote(url) + ";" +
                        "newscript.setAttribute(\"charset\", \"utf-8\");" +
                        "document.body.appendChild(newscript);";
                qyWebView.evaluateJs(doScript);
            }
        }
    }
}
