/*
 * Serves "set" and "get" storage requests through the web container host. "set" passes the options
 * JSON to host.showToast and answers status 1 only if both options and a host exist. "get" returns
 * the host's getCookie result for the options, parsed as JSON. Any other method value gets no
 * response.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import webview.util.WebViewHelper;
import webview.host.WebViewHost;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent owner;

    public StorageHandler(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        if (parameter == null) {
            // A null parameter is answered with an empty JSON object and status 0.
            callback.respond(owner.buildResult(new JSONObject(), 0), true);
            return;
        }
        if ("set".equals(parameter.optString("method"))) {
            JSONObject options = parameter.optJSONObject("options");
            int result = 0;
            if (null != options) {
                WebViewHost host = WebContainerManager.INSTANCE.settings;
                if (host != null) {
                    host.showToast(options.toString());
                    result = 1;
                }
            }
            // The set path always answers with a null payload, whether it succeeded or not.
            JSONObject json = null;
            callback.respond(owner.buildResult(json,
                    result), true);
        } else if ("get".equals(parameter.optString("method"))) {
            try {
                if (null != parameter.optJSONObject("options")) {
                    String cookie = "";
                    WebViewHost host = WebContainerManager.INSTANCE.settings;
                    if (host != null) {
                        // The options object is sent to the host as its JSON text. The returned
                        // string must itself be JSON text.
                        cookie = host.getCookie(parameter.optJSONObject("options").toString());
                    }
                    // With no host, cookie stays "", which does not parse as JSON, so the catch
                    // below answers status 0 with an empty object.
                    JSONObject json = new JSONObject(cookie);
                    callback.respond(owner.buildResult(json,
                            1), true);
                } else {
                    // A get without an options object answers status 0 with an empty object.
                    callback.respond(owner.buildResult(new JSONObject(), 0), true);
                }
            } catch (JSONException e) {
                WebViewHelper.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
                JSONObject json = new JSONObject();
                callback.respond(owner.buildResult(json,
                        0), true);
            }
        }
    }
}
