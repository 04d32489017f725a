/*
 * Bridge handler that sends request 201 to the passport module and then reloads the web panel
 * through a Runnable posted to it.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;

public class PassportRefreshAction implements NativeHandlerRegistry.Handler2 {
    public PassportRefreshAction(WebBridgeAgent agent) {
    }

    @Override
    public void handle(Activity host, final QYWebviewCorePanel panel, JSONObject data, JsCallback callback) {
        // The passport message is sent before the reload is posted, so the reload is queued only
        // after the send call returns.
        ModuleManager.getInstance().getPassportModule()
                .sendDataToModule(PassportExBean.obtain(201));

        panel.post(new Runnable() {
            @Override
            public void run() {
                panel.reload();
            }
        });
    }
}
