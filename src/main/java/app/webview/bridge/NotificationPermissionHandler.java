/*
 * Reports through NotificationManagerCompat whether notifications are enabled for the app: status
 * 1 when enabled, 0 when not. The JSON payload is always empty, so the answer is carried only by
 * the status.
 */
package app.webview.bridge;

import android.app.Activity;

import app.webcontainer.timing.NativeHandlerRegistry;
import app.webcontainer.timing.JsCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import webview.util.WebViewHelper;

import org.json.JSONObject;

public class NotificationPermissionHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent agent;

    public NotificationPermissionHandler(WebBridgeAgent agent) {
        this.agent = agent;
    }

    @Override
    public void handle(
        Activity activity,
        QYWebviewCorePanel panel,
        JSONObject params,
        final JsCallback jsCallback
    ) {
        JSONObject json = new JSONObject();
        // Without an activity there is nothing to query, so status 0 is sent. Unlike the other two
        // paths, the second respond argument here is false.
        if (activity == null) {
            jsCallback.respond(agent.buildResult(json, 0), false);
            return;
        }
        androidx.core.app.NotificationManagerCompat notificationManager = androidx.core.app.NotificationManagerCompat.from(activity);
        boolean isEnabled = notificationManager.areNotificationsEnabled();
        WebViewHelper.logInfo("QYWebViewCoreBridgerAgentCallbackImp", new Object[] { "通知权限开通情况" + isEnabled });
        if (isEnabled) {
            jsCallback.respond(agent.buildResult(json, 1), true);
        }
        else {
            jsCallback.respond(agent.buildResult(json, 0), true);
        }
    }
}
