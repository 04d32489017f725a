/*
 * Opens the page's "url" through ActivityRouter and hands the agent and jsCallback to a
 * RouteOpenCallback for the outcome.
 */
package app.webview.bridge;

import android.app.Activity;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

public class OpenPageHandler implements Handler2 {
    public final WebBridgeAgent bridge;


    public OpenPageHandler(WebBridgeAgent bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        if (params == null) {
            return;
        }
        // A missing url is passed on as an empty string. With a null activity nothing is started
        // and no response is sent.
        String url = params.optString("url");
        if (activity != null) {
            ActivityRouter.getInstance().start(activity, url, new RouteOpenCallback(bridge, jsCallback));
        }
    }
}
