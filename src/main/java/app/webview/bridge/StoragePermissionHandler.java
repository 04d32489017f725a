/*
 * Forwards an on/off flag from the page to WebBridgeAgent.setTorch, passing it the activity, the
 * callback and an empty result object.
 */
package app.webview.bridge;

import android.app.Activity;
import android.os.Build;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public class StoragePermissionHandler implements Handler2 {
    public final WebBridgeAgent bridge;

    public StoragePermissionHandler(WebBridgeAgent bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        if (params == null) {
            return;
        }
        JSONObject value = new JSONObject();
        // Below API 23 the page gets status 0 at once, and setTorch is not called.
        if (Build.VERSION.SDK_INT < 23) {
            jsCallback.respond(bridge.buildResult(value, 0), true);
            return;
        }
        // Only an "on" value of 1 passes true; a missing key or any other value passes false.
        if (params.optInt("on", 0) == 1) {
            WebBridgeAgent.setTorch(bridge, activity, jsCallback, value, true);
        } else {
            WebBridgeAgent.setTorch(bridge, activity, jsCallback, value, false);
        }

    }
}
