/*
 * Bridge handler that answers the page with the device ID and its Base64 form, marked with result
 * code 1.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import privacy.codec.Base64Util;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import share.util.ShareUtils;

import java.util.Arrays;

import org.json.JSONObject;
import org.velreren.context.QyContext;

public class DeviceIdAction implements NativeHandlerRegistry.Handler2 {
    public final WebBridgeAgent owner;

    public DeviceIdAction(WebBridgeAgent agent) {
        owner = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject data, JsCallback result) {
        // Key names and values are passed to listsToJson as two lists in matching order: deviceId
        // with the raw ID, and encryptDeviceId with its Base64 encoding.
        result.respond(owner.buildResult(ShareUtils.listsToJson(
                Arrays.asList("deviceId", "encryptDeviceId"),
                Arrays.asList(QyContext.getDeviceId(activity), Base64Util.encode(QyContext.getDeviceId(activity)))), 1), true);
    }
}
