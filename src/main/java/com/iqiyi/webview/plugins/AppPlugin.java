/*
 * Lets a page register one listener for app state changes and reports the host lifecycle to it:
 * resume resolves the stored call with isActive true, and stop with false. Only the most recent
 * registration is kept, and nothing is sent before one exists.
 */
package com.iqiyi.webview.plugins;

import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

import app.bridge.BridgePlugin;
import app.bridge.PluginCall;
import app.bridge.PluginJson;

@WebViewPlugin(name = "App")
public class AppPlugin extends BridgePlugin {

    public PluginCall appStateListener;

    @PluginMethod
    public void addListener(PluginCall call) {
        String event = call.getData().getStringOrDefault("event", null);
        if ("appStateChange".equals(event)) {
            appStateListener = call;
        } else {
            // Any other event name, including a missing one, is rejected and leaves the current
            // listener untouched.
            call.reject("不支持此事件");
        }
    }

    @Override
    public void handleOnResume() {
        if (appStateListener != null) {
            PluginJson result = new PluginJson();
            result.putBoolean("isActive", true);
            appStateListener.resolve(result);
        }
    }

    @Override
    public void handleOnStop() {
        if (appStateListener != null) {
            PluginJson result = new PluginJson();
            result.putBoolean("isActive", false);
            appStateListener.resolve(result);
        }
    }
}
