/*
 * Looks up a value by the page's "logType" key through the web container host and answers with a
 * success flag. Unlike most handlers here, it builds its JSON directly instead of going through
 * owner.buildResult.
 */
package app.webview.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import webview.host.WebViewHost;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import fingerprint.core.FingerPrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogTypeHandler implements NativeHandlerRegistry.Handler2 {

    /**
     * The agent argument is not kept.
     */
    public LogTypeHandler(WebBridgeAgent owner) {
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        String key = parameter.optString("logType");
        String value = "";
        // With no host set, value stays "", which is reported as a missing log type.
        WebViewHost host = WebContainerManager.INSTANCE.settings;
        if (host != null) {
            value = host.getPageValue(key);
        }
        JSONObject json = new JSONObject();
        try {
            // An empty value, whether because the host is absent or it returned nothing, gives
            // success false with error code "10001" and a fixed message in errorInfo.
            if (TextUtils.isEmpty(value)) {
                json.put("success", false);

                JSONObject error = new JSONObject();
                error.put("code", "10001");
                error.put("message", "日志类型不存在");
                json.put("errorInfo", error);

            } else {
                json.put("success", true);
                // A found value is returned as-is under "data".
                json.put("data", value);
            }
        } catch (JSONException e) {
            FingerPrintUtils.logException(e);
        }
        // The response is always sent, even after a JSONException, with whatever fields were added
        // before the failure.
        callback.respond(json, true);
    }
}
