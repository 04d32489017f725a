/*
 * Asks the plugin center module to download the plugin named by "scheme". An empty value answers
 * code 1, and an already installed plugin answers code 7. Otherwise a BridgeCallback for this
 * scheme and callback is stored on the agent, and two requests go to the module: request 117
 * carrying a BridgeCallback, then request 104 carrying the scheme. No direct answer is sent on
 * that path.
 */
package app.webview.bridge;

import android.app.Activity;
import android.text.TextUtils;

import app.webcontainer.timing.NativeHandlerRegistry;
import app.webcontainer.timing.JsCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;

public class PluginDownloadHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent agent;

    public PluginDownloadHandler(WebBridgeAgent agent) {
        this.agent = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        String scheme = params.optString("scheme");
        if (TextUtils.isEmpty(scheme)) {
            jsCallback.respond(agent.buildResult(WebBridgeAgent.buildResultJson(agent, "downloadplugin", 1), 0), true);
            return;
        }
        if (WebBridgeAgent.isPluginInstalled(agent, scheme)) {
            jsCallback.respond(agent.buildResult(WebBridgeAgent.buildResultJson(agent, "downloadplugin", 7), 0), true);
            return;
        }
        WebBridgeAgent.BridgeCallback bridgeCallback = agent.new BridgeCallback(scheme, jsCallback, null);
        // The callback is stored on the agent before any module request is sent.
        agent.bridgeCallback = bridgeCallback;
        bridgeCallback = agent.bridgeCallback;

        ICommunication plugincenterModule = ModuleManager.getInstance().getPluginCenterModule();
        PluginCenterExBean exBean = PluginCenterExBean.obtain(117);
        exBean.pluginInfo = agent.new BridgeCallback(scheme, jsCallback, null);
        plugincenterModule.sendDataToModule(exBean);

        // The scheme goes in pluginVersion and the fixed label goes in pluginId. This request is
        // sent after the 117 request.
        PluginCenterExBean exBean2 = PluginCenterExBean.obtain(104);
        exBean2.pluginVersion = scheme;
        exBean2.pluginId = "manually download";
        plugincenterModule.sendDataToModule(exBean2);
    }
}
