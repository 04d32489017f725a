/*
 * Handles the page's close call by asking the shared agent to unregister its sensor. The
 * parameters and callback are ignored, and no reply is sent.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

public class CloseBridge implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent host;

    public CloseBridge(WebBridgeAgent host) {
        this.host = host;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject param, JsCallback jsCallback) {
        host.unregisterSensor();
    }

}
