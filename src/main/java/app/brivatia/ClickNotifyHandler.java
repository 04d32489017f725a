/*
 * Bridge handler that ignores its activity, panel, params and callback and only calls notifyClick
 * on the shared ClickCallbackHelper instance, so the page never gets a response from it.
 */
package app.brivatia;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.webcontainer.calendar.ClickCallbackHelper;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

/**
 * JS bridge handler that forwards a click notification.
 */
public final class ClickNotifyHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback callback) {
        ClickCallbackHelper.INSTANCE.notifyClick();
    }
}
