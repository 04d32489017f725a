/*
 * Launches another installed app named by the page's "scheme" parameter. That value is used as a
 * package name for both the install check and the launch intent. Every path answers the page: code
 * 1 for an empty value, code 5 when the package is not installed, and true or false depending on
 * whether a launch intent exists.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.webcontainer.timing.NativeHandlerRegistry;
import app.webcontainer.timing.JsCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import privacy.util.app.AppUtils;

import org.json.JSONObject;

public class OpenAppHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent agent;

    public OpenAppHandler(WebBridgeAgent agent) {
        this.agent = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        String scheme = params.optString("scheme");
        if (TextUtils.isEmpty(scheme)) {
            jsCallback.respond(agent.buildResult(WebBridgeAgent.buildResultJson(agent, "openapp", 1, scheme), 0), true);
            return;
        }
        if (!AppUtils.isAppInstalled(activity, scheme)) {
            jsCallback.respond(agent.buildResult(WebBridgeAgent.buildResultJson(agent, "openapp", 5, scheme), 0), true);
            return;
        }
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        // getLaunchIntentForPackage returns null for a package with no launcher activity, which
        // leads to the false answer.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(scheme);
        if (intent != null) {
            activity.startActivity(intent);
            jsCallback.respond(agent.buildResult(WebBridgeAgent.buildResultJson(agent, "openapp", true, scheme), 1), true);
        } else {
            jsCallback.respond(agent.buildResult(WebBridgeAgent.buildResultJson(agent, "openapp", false, scheme), 0), true);
        }
    }
}
