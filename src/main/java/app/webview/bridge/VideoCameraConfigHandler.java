/*
 * Copies two flags from the page into the panel's WebView configuration: IsOnlyInvokeVideo sets
 * onlyInvokeVideo and defaultCamera sets defaultCamera. Each flag is true only for the value 1.
 * The page is never answered.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

import org.json.JSONObject;

public class VideoCameraConfigHandler implements NativeHandlerRegistry.Handler2 {

    /**
     * The agent argument is not kept.
     */
    public VideoCameraConfigHandler(WebBridgeAgent owner) {
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        // Both a parameter and a configuration are needed; otherwise the existing flags stay
        // unchanged.
        if (null != parameter && panel.getWebViewConfiguration() != null) {
            // optInt returns 0 for a missing or non-numeric value, so that value clears the flag
            // just as 0 does.
            if (parameter.optInt("IsOnlyInvokeVideo") == 1) {
                panel.getWebViewConfiguration().onlyInvokeVideo = true;
            } else {
                panel.getWebViewConfiguration().onlyInvokeVideo = false;
            }
            if (parameter.optInt("defaultCamera") == 1) {
                panel.getWebViewConfiguration().defaultCamera = true;
            } else {
                panel.getWebViewConfiguration().defaultCamera = false;
            }
        }
    }
}
