/*
 * Bridge handler that reports the web panel's init start and end times to the page with result
 * code 1.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import org.json.JSONException;
import org.json.JSONObject;
import webview.util.WebViewHelper;

public class PerformanceTimingAction implements NativeHandlerRegistry.Handler2 {
    public final WebBridgeAgent owner;

    public PerformanceTimingAction(WebBridgeAgent agent) {
        owner = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject data, JsCallback result) {
        JSONObject retData = new JSONObject();
        try {
            // Both values come from the panel's own records of when its initialization started and
            // ended.
            retData.put("webviewInitStart", panel.getInitStartTime());
            retData.put("webviewInitEnd", panel.getInitEndTime());
            result.respond(owner.buildResult(retData, 1), true);
        } catch (JSONException e) {
            WebViewHelper.logDebug("QYWebViewCoreBridgerAgentCallbackImp", e);
            // On a JSON failure the page gets code 0 with a partial object. For example, if adding
            // the end time fails, only webviewInitStart is present.
            result.respond(owner.buildResult(retData, 0), true);
        }
    }
}
