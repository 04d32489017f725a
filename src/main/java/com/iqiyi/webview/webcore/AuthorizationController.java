package com.iqiyi.webview.webcore;

import app.bridge.PluginCall;

public class AuthorizationController {

    public boolean authorizePluginCall(PluginCall pluginCall, PluginCallSite callSite) {
        // Every plugin call is currently allowed
        return true;
    }
}
