/*
 * Passport-style Callback that forwards any success value to the page as a one-key JSON object
 * under "value", with status 1. Only onSuccess is overridden.
 */
package app.webview.bridge;

import java.util.Collections;

import app.webcontainer.timing.JsCallback;
import share.util.ShareUtils;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public class ValueResultCallback extends Callback<Object> {

    public final WebBridgeAgent bridge;
    public final JsCallback callback;

    public ValueResultCallback(WebBridgeAgent bridge, JsCallback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object msg) {
        // The two singleton lists pair the key "value" with msg.
        JSONObject json = ShareUtils.listsToJson(Collections.singletonList("value"), Collections.singletonList(msg));
        callback.respond(bridge.buildResult(json, 1), true);
    }
}
