/*
 * Starts payment of a partner order. It sends a PayExBean of type 105 to the pay module, filled
 * from the page's orderId, partner, platform and supportDarkMode. Errors answer the page at once
 * with status 0 and a message. When the bean is sent, nothing is answered here, and the activity,
 * panel and callback are left on the shared agent.
 */
package app.webview.bridge;

import android.app.Activity;
import android.text.TextUtils;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry.Handler2;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.android.video.pay.thirdparty.bean.PayExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class PayOrderHandler implements Handler2 {
    public final WebBridgeAgent bridge;

    public PayOrderHandler(WebBridgeAgent bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        ICommunication payModule = ModuleManager.getInstance().getPayModule();
        PayExBean payExBean = PayExBean.obtain(105);
        // The module and bean are checked before the params, so a missing module reports the
        // call-failure message even when the params are also bad.
        if (payModule == null || payExBean == null) {
            jsCallback.respond(WebBridgeAgent.buildResultWithMsg(bridge,null,"调用失败",0),true);
            return;
        }
        String orderId = params != null ? params.optString("orderId") : "";
        String partner = params != null ? params.optString("partner") : "";
        // orderId and partner must both be non-empty; if either is missing, the page gets the
        // parameter-error message.
        if (params == null || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(partner)) {
            jsCallback.respond(WebBridgeAgent.buildResultWithMsg(bridge,null,"参数错误",0),true);
            return;
        }
        payExBean.context = activity;
        // fromtype has the same fixed value for every order sent by this handler.
        payExBean.fromtype = 6430;
        payExBean.partner_order_no = orderId;
        payExBean.partner = partner;
        payExBean.platform =  params.optString("platform");
        payExBean.isSupportDarkMode = params.optString("supportDarkMode");
        // The agent is updated only on the path that sends the bean, just before sending.
        bridge.activity = activity;
        bridge.webviewPanel = panel;
        bridge.jsCallback = jsCallback;
        payModule.sendDataToModule(payExBean);
    }
}
