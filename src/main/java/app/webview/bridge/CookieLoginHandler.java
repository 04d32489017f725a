/*
 * Passes a cookie string from the page to the passport module's checkWebviewCookie and sends the
 * module's JSON answer back to the page.
 */
package app.webview.bridge;

import android.app.Activity;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.modules.api.passport.PassportApi;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public class CookieLoginHandler implements Handler2 {
    public final WebBridgeAgent bridge;

    public CookieLoginHandler(WebBridgeAgent bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        if (params != null) {
            // A missing key becomes an empty string, which is still sent to the passport module.
            String webviewCookie = params.optString("webviewCookie", "");
            PassportApi passport = ModuleManager.getModule("passport", PassportApi.class);
            // Only onSuccess is overridden here, so this class sends nothing back for a failed
            // check.
            passport.checkWebviewCookie(webviewCookie, new Callback<String>() {
                @Override
                public void onSuccess(String info) {
                    try {
                        // The success text must parse as a JSON object. Otherwise the page gets
                        // status 0 with an empty object.
                        JSONObject infoObj = new JSONObject(info);
                        jsCallback.respond(bridge.buildResult(infoObj, 1), true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsCallback.respond(bridge.buildResult(new JSONObject(), 0), true);
                    }
                }
            });
        } else {
            // Null params answer at once with status 0 and an empty object.
            jsCallback.respond(bridge.buildResult(new JSONObject(), 0), true);
        }
    }
}
