/*
 * Answers a bridge call by resolving a PluginCall with the status, handle and result object
 * instead of running page script.
 */
package app.webcontainer.timing;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.PluginCall;
import app.bridge.PluginJson;
import webview.util.WebViewHelper;

public class PromiseCallback extends JsCallback {
    public final PluginCall promise;
    public PromiseCallback(BridgeWebView webView, int handleId, String callbackName, PluginCall promise) {
        super(webView, handleId, callbackName);
        this.promise = promise;
    }

    @Override
    public void dispatch(BridgeWebView webView, JSONObject responseState) {
            // Nothing is posted to the view here. A conversion error is logged and leaves the
            // promise unresolved.
            try {
                promise.resolve(PluginJson.fromJSONObject(responseState));
            } catch (JSONException e) {
                WebViewHelper.logException("QYWebviewCoreCallbackBridgeCompat", e);
            }
    }
}
