package app.web.ext.handler.common;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.util.WebViewHelper;

/** INTERACT_WITH_HTML: the page asks how the user has dealt with it so far (a valid click). */
public final class InteractWithHtmlHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject message, JsCallback callback) {
        if (panel == null) {
            callback.respond(WebViewHelper.wrapResult(new JSONObject(), 0), true);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("validClick", panel.getIsValidClick() ? 1 : 0);
        } catch (JSONException e) {
            // a boolean always fits
        }
        callback.respond(WebViewHelper.wrapResult(data, 1), true);
    }
}
