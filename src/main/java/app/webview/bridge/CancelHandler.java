/*
 * Bridge handler that cancels the shared voice search session. It ignores every argument, and the
 * agent passed to its constructor is not kept. The page gets no response.
 */
package app.webview.bridge;

import android.app.Activity;

import app.core.voice.search.input.VoiceSearchManager;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public class CancelHandler implements Handler2 {
    public CancelHandler(WebBridgeAgent parent) {}

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        VoiceSearchManager.getInstance().cancel();
    }
}
