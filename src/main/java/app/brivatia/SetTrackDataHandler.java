/*
 * JavaScript-bridge handler that copies tracking fields sent by the page into the panel's web view
 * configuration and answers the callback with result code 1 after storing them, or 0 when no JSON
 * arrives.
 */
package app.brivatia;

import android.app.Activity;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.helpers.Helpers;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.util.WebViewHelper;

public final class SetTrackDataHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel,
                       JSONObject jsonObject, JsCallback callback)
    {
        if (jsonObject != null) {
            // A missing key becomes an empty string, so that configuration field is overwritten
            // with an empty value rather than left unchanged.
            String tunnelData = jsonObject.optString("tunnelData", "");
            String appName = jsonObject.optString("appName", "");
            String appImageUrl = jsonObject.optString("appImageUrl", "");
            String appPackageName = jsonObject.optString("appPackageName", "");
            if (panel != null) {
                CommonWebViewConfiguration configuration = panel.getWebViewConfiguration();
                // Assignment order: tunnelData goes to M, appName to O, appImageUrl to P and
                // appPackageName to X.
                configuration.M = tunnelData;
                configuration.O = appName;
                configuration.P = appImageUrl;
                configuration.X = appPackageName;
                WebViewHelper.logDebug("AdJsBridge", Helpers.concatTwo("H5 SET_TRACK_DATA，tunnelData = ", tunnelData), Helpers.concatFour(",appName = ", appName, ",appImageUrl= ", appImageUrl), "appPackageName= ", appPackageName);
                callback.respond(WebViewHelper.wrapResult(new JSONObject(), 1), true);
            }
        } else {
            callback.respond(WebViewHelper.wrapResult(new JSONObject(), 0), true);
        }
    }
}
