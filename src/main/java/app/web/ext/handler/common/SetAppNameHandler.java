package app.web.ext.handler.common;

import android.app.Activity;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.util.WebViewHelper;

/** SET_APP_NAME: an ad page names the app it advertises; the name goes into the page's settings. */
public final class SetAppNameHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject message, JsCallback callback) {
        if (message == null || panel == null) {
            callback.respond(WebViewHelper.wrapResult(new JSONObject(), 0), true);
            return;
        }
        String appName = message.optString("appName", "");
        CommonWebViewConfiguration configuration = panel.getWebViewConfiguration();
        configuration.adAppName = appName;
        configuration.O = appName;
        callback.respond(WebViewHelper.wrapResult(new JSONObject(), 1), true);
    }
}
