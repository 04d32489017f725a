package app.webview.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.webcontainer.timing.NativeHandlerRegistry;
import app.webcontainer.timing.JsCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import webview.util.WebViewHelper;

import org.json.JSONObject;

/**
 * PUSH_NOTIFICATION_REQUEST_PERMISSION: opens the system page where the user turns on the app's
 * notifications; answers 1 once the page opened, 0 without an activity or when it can't open.
 */
public class NotificationRequestPermissionHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent agent;

    public NotificationRequestPermissionHandler(WebBridgeAgent agent) {
        this.agent = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        JSONObject json = new JSONObject();
        if (activity == null) {
            jsCallback.respond(agent.buildResult(json, 0), false);
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
            jsCallback.respond(agent.buildResult(json, 1), true);
        } catch (RuntimeException e) {
            WebViewHelper.logInfo("QYWebViewCoreBridgerAgentCallbackImp", new Object[] { "open notification settings failed " + e });
            jsCallback.respond(agent.buildResult(json, 0), true);
        }
    }
}
