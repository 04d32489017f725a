package app.webview.bridge;

import android.app.Activity;

import app.webcontainer.timing.NativeHandlerRegistry;
import app.webcontainer.timing.JsCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public class PluginInstallStatusHandler implements NativeHandlerRegistry.Handler2 {

    public final BridgeHelper agent;

    public PluginInstallStatusHandler(BridgeHelper agent) {
        this.agent = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        boolean installed = BridgeHelper.isPluginInstalled(agent, params.optString("scheme"));
        jsCallback.respond(agent.buildResult(BridgeHelper.buildResultJson(agent, "plugininstallstatus", installed), 1), true);
    }
}
