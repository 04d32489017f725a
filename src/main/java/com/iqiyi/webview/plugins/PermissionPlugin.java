/*
 * Answers a web page's bridge call asking whether the app holds a named permission, where only the
 * GeoLocation type is checked, against the app context.
 */
package com.iqiyi.webview.plugins;

import android.content.Context;

import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

import org.velreren.android.gps.LocationHelper;
import org.velreren.context.QyContext;

import app.bridge.BridgePlugin;
import app.bridge.PluginCall;
import app.bridge.PluginJson;

@WebViewPlugin(name = "Permission")
public class PermissionPlugin extends BridgePlugin {
    @PluginMethod
    public void hasPermission(PluginCall call) {
        PluginJson data = call.getData();
        String permission = data.getStringOrDefault("permission", null);
        // Null means unsupported type, which the branch below keeps apart from a real false; a
        // missing "permission" key also leaves it null and rejects the call.
        Boolean hasPermission = null;
        if ("GeoLocation".equals(permission)) {
            Context context = QyContext.getAppContext();
            hasPermission = LocationHelper.hasLocationPermission(context);
        }

        if (hasPermission == null) {
            call.reject("权限类型不支持");
        } else {
            PluginJson result = new PluginJson();
            // The resolved payload is {"hasPermission": true} or false.
            result.putObject("hasPermission", hasPermission);

            call.resolve(result);
        }

    }
}
