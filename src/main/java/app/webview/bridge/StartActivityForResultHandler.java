/*
 * Opens the page's "url" as a routed activity for result with request code 8601 and the
 * START_FOR_RESULT flag. Before that, it stores the panel, callback and activity on the agent.
 * Nothing is answered here; a null parameter does nothing.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class StartActivityForResultHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent owner;

    public StartActivityForResultHandler(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        // open activity
        if (null != parameter) {
            // The three references are stored before the activity starts, so they are on owner
            // when the result for request 8601 comes back.
            owner.webviewPanel = panel;
            owner.jsCallback = callback;
            owner.activity = activity;
            String startUrl = parameter.optString("url");
            if (activity != null) {
                // An empty "url" is passed to the router as an empty string.
                QYIntent intent = new QYIntent(startUrl);
                intent.setRequestCode(8601);
                intent.withParams("START_FOR_RESULT", true);
                ActivityRouter.getInstance().startForResult(activity, intent);
            }
        }
    }
}
