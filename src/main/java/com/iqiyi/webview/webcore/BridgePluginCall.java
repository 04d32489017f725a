/*
 * A PluginCall that also holds the MessageHandler it came from; the plugin id, callback id, method
 * name and data go to the superclass unchanged.
 */
package com.iqiyi.webview.webcore;

import app.bridge.PluginCall;
import app.bridge.PluginJson;

public class BridgePluginCall extends PluginCall {

    public final MessageHandler bridge;

    public BridgePluginCall(
            MessageHandler messageHandler,
            String pluginId,
            String callbackId,
            String methodName,
            PluginJson methodData) {
        super(pluginId, callbackId, methodName, methodData);
        this.bridge = messageHandler;
    }
}
