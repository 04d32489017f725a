/*
 * Returns location data the app has already cached, without requesting a new fix: latitude and
 * longitude from the location helper, two stored location strings and a version flag.
 */
package com.iqiyi.webview.plugins;

import android.content.Context;

import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

import org.velreren.android.gps.LocationHelper;
import org.velreren.context.QyContext;

import app.util.StringUtils;
import share.util.ShareUtils;
import app.bridge.BridgePlugin;
import app.bridge.PluginCall;
import app.bridge.PluginJson;

@WebViewPlugin(name = "GeoLocation")
public class GeoLocationPlugin extends BridgePlugin {

    @PluginMethod
    public void getCachedLocation(PluginCall call) {
        PluginJson data = new PluginJson();

        Context context = QyContext.getAppContext();
        String qylctString = ShareUtils.getGpsLocation(context);
        String qybdlctString = ShareUtils.getBdGpsLocation(context);
        // The flag is 1 when at least one cached string is non-empty and an empty string
        // otherwise; for example, an empty qylct with a non-empty qybdlct still yields 1.
        String qyctxver = StringUtils.isNotEmpty(qylctString) || StringUtils.isNotEmpty(qybdlctString) ? String.valueOf(1) : "";
        data.putString("latitude", LocationHelper.getLatitude(context));
        data.putString("longitude", LocationHelper.getLongtitude(context));
        data.putString("qylct", qylctString);
        data.putString("qybdlct", qybdlctString);
        data.putString("qyctxver", qyctxver);

        call.resolve(data);
    }
}
