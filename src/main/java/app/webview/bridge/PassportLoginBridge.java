/*
 * Opens the full login page. The panel, callback and activity are stored on the shared agent.
 * ClickCallbackHelper is notified of a click, and then openRouterPage is called with the page's
 * returnUrl, rpage, block and rseat strings and the passport router URI. A null parameter does
 * nothing and sends no reply.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.webcontainer.calendar.ClickCallbackHelper;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

/**
 * bridge handler: 跳转登录页面
 */
public class PassportLoginBridge implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent host;

    public PassportLoginBridge(WebBridgeAgent host) {
        this.host = host;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject param, JsCallback jsCallback) {
        if (param != null) {
            // Shared agent state: this overwrites whatever an earlier login or lite-login call
            // left there.
            host.webviewPanel = panel;
            host.jsCallback = jsCallback;
            host.activity = activity;
            String returnUrl = param.optString("returnUrl");
            String rpage = param.optString("rpage");
            String block = param.optString("block");
            String rseat = param.optString("rseat");

            // The click notification is sent before the router opens the login page.
            ClickCallbackHelper.INSTANCE.notifyClick();
            host.openRouterPage(activity, panel.getWebview(), returnUrl, rpage, block, rseat, jsCallback, "iqiyi://router/passport");
        }
    }

}
