/*
 * Returns the device CPU description to the page. A non-empty value from LongParser.getCpuInfo is
 * put under "device_cpu" and sent with status 1. An empty or null value sends an empty object with
 * status 0.
 */
package app.webview.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.LongParser;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import webview.util.WebViewHelper;

/**
 * bridge handler: 获取设备CPU信息
 */
public class DeviceCpuBridge implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent host;

    public DeviceCpuBridge(WebBridgeAgent host) {
        this.host = host;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject param, JsCallback jsCallback) {
        JSONObject dataJson = new JSONObject();
        try {
            //获取cpu信息
            String cpuInfo = LongParser.getCpuInfo();
            if (!TextUtils.isEmpty(cpuInfo)) {
                dataJson.put("device_cpu", cpuInfo);
                jsCallback.respond(host.buildResult(dataJson, 1),
                        true);
            } else {
                jsCallback.respond(host.buildResult(dataJson,
                        0), true);
            }
        } catch (JSONException e) {
            // A JSONException from put skips the reply entirely and is only logged, so the page
            // gets no answer in that case.
            WebViewHelper.logDebug("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }

}
