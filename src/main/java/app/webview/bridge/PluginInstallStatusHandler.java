/*
 * Tells the page whether the plugin named by "scheme" is installed. The answer always has status 1
 * with the installed flag in the payload. A missing scheme is checked as an empty string.
 */
package app.webview.bridge;

import android.app.Activity;

import app.webcontainer.timing.NativeHandlerRegistry;
import app.webcontainer.timing.JsCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public class PluginInstallStatusHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent agent;

    public PluginInstallStatusHandler(WebBridgeAgent agent) {
        this.agent = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        boolean installed = WebBridgeAgent.isPluginInstalled(agent, params.optString("scheme"));
        jsCallback.respond(agent.buildResult(WebBridgeAgent.buildResultJson(agent, "plugininstallstatus", installed), 1), true);
    }
}
