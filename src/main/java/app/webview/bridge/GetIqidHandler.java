/*
 * Returns the value from QyContext.getIqid to the page under "iqid" with status 1. If building the
 * JSON fails, the error is logged and the page gets no response.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import webview.util.WebViewHelper;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public class GetIqidHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent owner;

    public GetIqidHandler(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        JSONObject extra = new JSONObject();
        try {
            // The activity is passed as the context for the lookup.
            extra.put("iqid", QyContext.getIqid(activity));
            callback.respond(owner.buildResult(extra,
                    1), true);
        } catch (JSONException e) {
            WebViewHelper.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }
}
