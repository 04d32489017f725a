/*
 * Fetches authorization info from the passport module for authType "wx" or "qq" and returns it to
 * the page under "authInfo". The two branches use different passport calls, fetchExtra and
 * requestExtra, but answer in the same way: status 1 with the info on success, and status 0 with
 * an empty object on failure. Null params, an activity that is not a QYWebContainer, or any other
 * authType get no response.
 */
package app.webview.bridge;

import android.app.Activity;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.modules.api.passport.PassportApi;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public class LoginAuthHandler implements Handler2 {
    public final WebBridgeAgent bridge;

    public LoginAuthHandler(WebBridgeAgent bridgeHelper) {
        this.bridge = bridgeHelper;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        if (params == null || !(activity instanceof QYWebContainer)) {
            return;
        }
        // A missing authType becomes "" and matches neither branch.
        String type = params.optString("authType", "");

        PassportApi passport = ModuleManager.getModule("passport", PassportApi.class);
        if ("wx".equals(type)) {
            passport.fetchExtra(new Callback<String>() {
                @Override
                public void onFail(Object code) {
                    // super.onFail runs first; then the page gets status 0 with an empty object.
                    super.onFail(code);
                    JSONObject value = new JSONObject();
                    jsCallback.respond(bridge.buildResult(value,0),true);
                }
                @Override
                public void onSuccess(String info) {
                    JSONObject value = new JSONObject();
                    try {
                        // If the put fails, the page still gets an answer, with status 0.
                        value.put("authInfo", info);
                        jsCallback.respond(bridge.buildResult(value, 1), true);
                    } catch (JSONException e) {
                        jsCallback.respond(bridge.buildResult(value, 0), true);
                    }
                }
            });
        } else if ("qq".equals(type)) {
            // Handled the same way as the "wx" branch, but through requestExtra.
            passport.requestExtra(new Callback<String>() {
                @Override
                public void onFail(Object code) {
                    super.onFail(code);
                    JSONObject value = new JSONObject();
                    jsCallback.respond(bridge.buildResult(value,0),true);
                }
                @Override
                public void onSuccess(String info) {
                    JSONObject value = new JSONObject();
                    try {
                        value.put("authInfo", info);
                        jsCallback.respond(bridge.buildResult(value, 1), true);
                    } catch (JSONException e) {
                        jsCallback.respond(bridge.buildResult(value, 0), true);
                    }
                }
            });
        }
    }
}
