/*
 * Bridge plugin registered as "legacyCompat" that routes calls and URL-loading decisions to the
 * older JS bridge layer. dispatch passes the raw call data to the BridgeWebView's JS bridge
 * handler, and shouldOverrideLoad lets the panel's WebViewClient decide on navigation. Both only
 * act when the bridge's WebView is a BridgeWebView.
 */
package com.iqiyi.webview.jsbridge;

import android.net.Uri;
import android.webkit.WebView;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

import org.json.JSONException;

import app.bridge.BridgePlugin;
import app.bridge.PluginCall;
import app.bridge.PluginJson;
import app.webcontainer.timing.BridgeWebView;

/**
 * Compatibility plugin that forwards calls to the legacy JS bridge handler.
 */
@WebViewPlugin(name = "legacyCompat")
public class LegacyJsBridgeCompatPlugin extends BridgePlugin {
    @PluginMethod
    public void dispatch(PluginCall call) {
        final String function;
        int callbackHandle = -1;
        PluginJson arguments = null;
        final PluginJson data = call.getData();
        // Absent data or absent keys give an empty function name, a handle of -1 and null
        // arguments; a failure while reading the arguments leaves them null.
        if (data != null) {
            function = data.getStringOrDefault("func", "");
            callbackHandle = data.optInt("callback_handle", -1);
            try {
                arguments = data.getJSONObjectOrDefault("arguments", null);
            } catch (Exception e) {
            }
        } else {
            function = "";
        }
        // Any other WebView type leaves the call undispatched.
        final WebView webView = bridge.getWebView();
        if (webView instanceof BridgeWebView) {
            ((BridgeWebView) webView).getJsBridgeHandler().dispatchCall(call.getData(), call);
        }
    }

    @Override
    public Boolean shouldOverrideLoad(Uri url) {
        final WebView webView = bridge.getWebView();
        if (webView instanceof BridgeWebView) {
            QYWebviewCorePanel panel = ((BridgeWebView) webView).panel;
            // The panel's client decides as the standard shouldOverrideUrlLoading(WebView, String)
            // does; without a panel or client, the base plugin's answer is used.
            if (panel != null && panel.getWebViewClient() != null) {
                return panel.getWebViewClient().shouldOverrideUrlLoading(
                        webView,
                        url.toString());
            }
        }
        return super.shouldOverrideLoad(url);
    }
}
