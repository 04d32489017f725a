package com.iqiyi.webview.webcore;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.PluginCall;
import app.bridge.PluginJson;
import app.bridge.PluginResult;
import webview.util.WebViewHelper;

/**
 * The page's side of the bridge ("__$$$_qy_native_bridge_"): a page posts
 * {"callbackId", "pluginId", "methodName", "options"} and the plugin's answer goes back to the
 * page's window.__$$$_qy_native_bridge_callback_ as {"callbackId", "pluginId", "methodName",
 * "success", "data" or "error"}.
 */
public class MessageHandler {

    private static final String TAG = "MessageHandler";

    public final BridgeImpl bridge;

    public MessageHandler(BridgeImpl bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String callbackId = json.optString("callbackId");
            String pluginId = json.optString("pluginId");
            String methodName = json.optString("methodName");
            JSONObject options = json.optJSONObject("options");
            PluginJson data = options == null ? new PluginJson() : PluginJson.fromJSONObject(options);
            BridgePluginCall call = new BridgePluginCall(this, pluginId, callbackId, methodName, data);
            bridge.callPluginMethod(pluginId, methodName, call);
        } catch (JSONException e) {
            WebViewHelper.logWithTag(TAG, "bad bridge message: " + e.getMessage());
        }
    }

    /** Sends a call's result (or its error, when there is one) back to the page. */
    public void sendResponseMessage(PluginCall call, PluginResult successResult, PluginResult errorResult) {
        PluginJson response = new PluginJson();
        response.putObject("callbackId", call.getCallbackId());
        response.putObject("pluginId", call.getPluginId());
        response.putObject("methodName", call.getMethodName());
        if (errorResult != null) {
            response.putObject("success", false);
            response.putObject("error", errorResult.data);
        } else {
            response.putObject("success", true);
            response.putObject("data", successResult == null ? new PluginJson() : successResult.data);
        }
        bridge.eval("window.__$$$_qy_native_bridge_callback_ && window.__$$$_qy_native_bridge_callback_("
                + response + ");");
    }
}
