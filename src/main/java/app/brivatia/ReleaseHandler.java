/*
 * JavaScript-bridge handler that reloads the WebViewHost stored in the shared
 * WebContainerManager's settings field; its arguments are not used and nothing is sent back.
 */
package app.brivatia;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.host.WebViewHost;

public final class ReleaseHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel,
                       JSONObject jsonObject, JsCallback callback)
    {
        // The host is read once into a local, so the null check and the reload act on the same
        // object; with no host set, the request does nothing.
        WebViewHost host = WebContainerManager.INSTANCE.settings;
        if (host != null) {
            host.reload();
        }
    }
}
