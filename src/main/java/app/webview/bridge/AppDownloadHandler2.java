/*
 * Answers a page's "downloadapp" query. It builds a result with WebBridgeAgent helpers from a code
 * and the scheme, then responds once through jsCallback.
 */
package app.webview.bridge;

import android.app.Activity;
import android.text.TextUtils;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.io.Serializable;

import org.json.JSONObject;

public class AppDownloadHandler2 implements Handler2 {
    public final WebBridgeAgent bridge;

    public AppDownloadHandler2(WebBridgeAgent bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        String scheme = params.optString("scheme");
        // An empty or missing scheme answers at once with code 1 and result status 0.
        if (TextUtils.isEmpty(scheme)) {
            JSONObject result = WebBridgeAgent.buildResultJson(bridge, "downloadapp", new Serializable[]{1, scheme});
            jsCallback.respond(bridge.buildResult(result, 0), true);
            return;
        }
        // The agent derives a path from the scheme, and isValidText decides which code follows.
        String imagePath = WebBridgeAgent.getDownloadPath(bridge, activity, scheme);
        // A non-empty scheme always gets status 1. The code is 2 when isValidText accepts the path
        // and 3 when it does not.
        if (WebBridgeAgent.isValidText(bridge, imagePath)) {
            JSONObject result = WebBridgeAgent.buildResultJson(bridge, "downloadapp", new Serializable[]{2, scheme});
            jsCallback.respond(bridge.buildResult(result, 1), true);
        } else {
            JSONObject result = WebBridgeAgent.buildResultJson(bridge, "downloadapp", new Serializable[]{3, scheme});
            jsCallback.respond(bridge.buildResult(result, 1), true);
        }
    }
}
