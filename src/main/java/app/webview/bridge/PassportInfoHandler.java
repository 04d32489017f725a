/*
 * Asks the passport module for data with PassportExBean.obtain(271). The page is answered
 * asynchronously by ValueResultCallback, which holds the agent and this call's callback.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;

public class PassportInfoHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent owner;

    public PassportInfoHandler(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        PassportExBean passportInfoBean = PassportExBean.obtain(271);
        // No response is sent here; if the module never calls back, the page gets none.
        ModuleManager.getInstance().getPassportModule().sendDataToModule(passportInfoBean, new ValueResultCallback(owner, callback));
    }
}
