/*
 * Asks the passport module to prefetch a mobile token and returns the result to the page. Success
 * sends status 1 with the parsed JSON object, and failure sends status 0.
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

public class UserInfoHandler2 implements Handler2 {
    public final WebBridgeAgent bridge;

    public UserInfoHandler2(WebBridgeAgent bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        // params and activity are unused, and every call starts a new prefetch.
        ModuleManager.getModule("passport",
                PassportApi.class).prefetchMobileToken(new Callback<String>(){
            @Override
            public void onFail(Object code) {
                super.onFail(code);
                JSONObject value = new JSONObject();
                // onFail answers with an empty object and status 0, after super.onFail runs.
                jsCallback.respond(bridge.buildResult(value,0),true);
            }

            @Override
            public void onSuccess(String info) {
                JSONObject value = null;
                try {
                    // If info does not parse, value stays null, and the status-0 answer carries
                    // null where onFail would send an empty object.
                    value = new JSONObject(info);
                    jsCallback.respond(bridge.buildResult(value, 1), true);
                } catch (JSONException e) {
                    jsCallback.respond(bridge.buildResult(value, 0), true);
                }
            }
        });
    }
}
