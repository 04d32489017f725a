/*
 * Answers the page with the raw, unparsed d0 string (or "" when d0 is null) together with the
 * panel's H5 feedback info, reporting success through the callback.
 */
package app.brivatia;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.util.WebViewHelper;

/**
 * Bridge handler that returns ad-extra info and H5 feedback info back to JS.
 */
public final class GetAdExtrasInfoHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback callback) {
        WebViewHelper.logDebug("AdJsBridge", " invoke : JSBRIDGE_GET_ADEXTRASINFO");
        // If the panel or its configuration is null, or if put throws, the callback is never
        // called and the page gets no response.
        if (panel != null && panel.getWebViewConfiguration() != null) {

            String adExtrasInfo = panel.getWebViewConfiguration().d0 == null ? "" : panel.getWebViewConfiguration().d0;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("adExtrasInfo", adExtrasInfo);
                jsonObject.put("h5FeedbackInfo", panel.getH5FeedbackInfo());
                callback.respond(jsonObject, true);
            } catch (JSONException e) {
                WebViewHelper.logDebug("AdJsBridge", e);
            }
        }
    }
}
