/*
 * Exposes a bridge plugin registered as "core" with one callable method, echo, which sends back
 * the call's "demo" value.
 */
package com.iqiyi.webview.webcore;

import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

import app.bridge.PluginJson;
import app.bridge.BridgePlugin;
import app.bridge.PluginCall;

@WebViewPlugin(
        name = "core")
public class WebViewCorePlugin extends BridgePlugin {
    @PluginMethod
    public void echo(PluginCall call) {
        // A missing "demo" key gives null, and that null is passed straight to putString under
        // "returns".
        String value = call.getData().getStringOrDefault("demo", (String) null);

        PluginJson ret = new PluginJson();
        ret.putString("returns", value);
        call.resolve(ret);
    }
}
