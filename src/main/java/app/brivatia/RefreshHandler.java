/*
 * Bridge handler that ignores its arguments and asks the host registered in
 * WebContainerManager.INSTANCE.settings to refresh. With no host registered it does nothing, and
 * it never answers through the callback.
 */
package app.brivatia;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.host.WebViewHost;

/**
 * JS bridge handler that asks the registered host to refresh.
 */
public final class RefreshHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback callback) {
        WebViewHost settingsCallbackRef = WebContainerManager.INSTANCE.settings;
        if (settingsCallbackRef != null) {
            settingsCallbackRef.refresh();
        }
    }
}
