/*
 * Lets a page ask the web container manager's current Refreshable to refresh. The params, the
 * callback and the agent are all ignored, and the page gets no response.
 */
package app.webview.bridge;

import android.app.Activity;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;
import app.webcontainer.popup.Refreshable;
import app.webcontainer.popup.WebContainerManager;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public class AdStatsFlushHandler implements Handler2  {
    public AdStatsFlushHandler(WebBridgeAgent bridge) {
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        // When no refresher is registered, nothing happens.
        Refreshable refresher = WebContainerManager.INSTANCE.refresher;
        if (refresher != null) {
            refresher.refresh();
        }
    }
}
