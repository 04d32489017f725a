/*
 * Returns the device user-agent string to the page. A non-empty value is encoded with
 * StringUtils.encodeValue and sent under "device_ua" with status 1. Otherwise an empty object is
 * sent with status 0.
 */
package app.webview.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.DeviceDetails;
import app.util.StringUtils;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.util.WebViewHelper;

/**
 * bridge handler: 获取设备UA信息
 */
public class DeviceUaBridge implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent host;

    public DeviceUaBridge(WebBridgeAgent host) {
        this.host = host;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject param, JsCallback jsCallback) {
        JSONObject dataJson = new JSONObject();
        try {
            String device_ua = DeviceDetails.getDeviceUa();
            if (!TextUtils.isEmpty(device_ua)) {
                // Only the stored value is encoded; the emptiness check above runs on the raw
                // string.
                dataJson.put("device_ua", StringUtils.encodeValue(device_ua));
                jsCallback.respond(host.buildResult(dataJson, 1),
                        true);
            } else {
                jsCallback.respond(host.buildResult(dataJson,
                        0), true);
            }
        } catch (JSONException e) {
            // If put throws, nothing is sent to the page; the exception is only logged.
            WebViewHelper.logDebug("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }

}
