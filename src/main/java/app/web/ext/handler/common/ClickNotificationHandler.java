package app.web.ext.handler.common;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.webcontainer.observer.ClickObservable;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.util.WebViewHelper;

/** CLICK_NOTIFICATION: the page reports a user click; it counts as a valid click of the panel. */
public final class ClickNotificationHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject message, JsCallback callback) {
        if (panel == null) {
            callback.respond(WebViewHelper.wrapResult(new JSONObject(), 0), true);
            return;
        }
        panel.setIsValidClick(true);
        ClickObservable.INSTANCE.notifyObservers();
        callback.respond(WebViewHelper.wrapResult(new JSONObject(), 1), true);
    }
}
