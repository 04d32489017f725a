/*
 * Registers the page's long-press arguments and callback with the panel and also records the
 * callback on the agent. Nothing is answered right away; a null parameter does nothing at all.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

import org.json.JSONObject;

public class LongPressCallbackHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent owner;

    public LongPressCallbackHandler(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        if (parameter != null) {
            // The arguments are handed to the panel as given.
            panel.setLongPressedEventArguments(parameter);
            // set current callback
            owner.jsCallback = callback;
            // bind a core callback
            panel.setQYWebviewCoreCallback(callback);
        }
    }
}
