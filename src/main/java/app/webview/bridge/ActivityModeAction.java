/*
 * Bridge handler that lets the page switch the host activity's title bar mode. It also stores the
 * page's callback on the shared agent instead of answering it here.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import org.json.JSONObject;

public class ActivityModeAction implements NativeHandlerRegistry.Handler2 {
    public final WebBridgeAgent owner;

    public ActivityModeAction(WebBridgeAgent agent) {
        owner = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject data, JsCallback result) {
        // Without a data object nothing happens and the page gets no response.
        if (data == null) {
            return;
        }

        // Only activities implementing ModeAwareActivity react. A missing "mode" reads as 0, which
        // passes false.
        if (activity instanceof ModeAwareActivity) {
            ((ModeAwareActivity) activity).setTitleBarMode(data.optInt("mode") != 0);
            owner.jsCallback = result;
        }
    }
}
