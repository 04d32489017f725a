/*
 * Bridge handler that starts a WeChat subscription request through the passport module and answers
 * the page asynchronously. It checks the page's parameters, renames them to the module's keys and
 * calls subscribeWx. On success it renames the reply's keys back to the page's form and responds
 * with code 1. A missing module, bad parameters or a module failure answer code 0 with a message.
 */
package app.webview.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import app.modules.api.passport.PassportApi;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;
import share.util.ShareUtils;
import webview.util.WebViewHelper;

public class WxSubscribeAction implements NativeHandlerRegistry.Handler2 {
    public final WebBridgeAgent host;

    public WxSubscribeAction(WebBridgeAgent agent) {
        host = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject data, final JsCallback callback) {
        // The module is looked up through the v2 ModuleManager; a null result answers "调用失败" with
        // code 0.
        PassportApi api = ModuleManager.getModule("passport", PassportApi.class);
        if (api == null) {
            callback.respond(host.buildResultWithMsg(null, "调用失败", 0), true);
            return;
        }

        //获取参数：appid、template_id、scene、reserved；其中只有reserved是可选参数，不需要传空字符串
        String appId = "";
        String templateId = "";
        int scene = -1;
        String reserved = "";
        // The assignments run inside the condition, so template_id is read only after appid proves
        // non-empty. optString yields "" for a missing key, so either key being absent or empty
        // fails with "参数错误".
        if (data == null || (appId = data.optString("appid")).isEmpty() || (templateId = data.optString("template_id")).isEmpty()) {
            callback.respond(host.buildResultWithMsg(null, "参数错误", 0), true);
            return;
        }
        // optInt gives 0 for a missing scene, so the initial -1 is always replaced once this line
        // runs.
        scene = data.optInt("scene");
        reserved = data.optString("reserved");

        //构造参数
        JSONObject object = new JSONObject();
        // Page keys map to the module's keys: appid becomes wechat_appId and template_id becomes
        // templateID.
        ShareUtils.putJsonSafely(object, "wechat_appId", appId);
        ShareUtils.putJsonSafely(object, "templateID", templateId);
        ShareUtils.putJsonSafely(object, "scene", scene);
        // reserved is sent only when non-empty, matching the optional-parameter rule above.
        if (!reserved.isEmpty()) {
            ShareUtils.putJsonSafely(object, "reserved", reserved);
        }

        // Exactly one of onFail or onSuccess answers the page, from the module's callback rather
        // than from this method.
        api.subscribeWx(object.toString(), new Callback<String>() {
            @Override
            public void onFail(Object result) {
                WebViewHelper.logInfo("QYWebViewCoreBridgerAgentCallbackImp", "launchWXSubscription onFail result is ", result);
                // The failure text appends the module's result, e.g. "返回失败: timeout" when that
                // result is the string timeout.
                callback.respond(host.buildResultWithMsg(null, "返回失败: " + result, 0), true);
            }

            @Override
            public void onSuccess(String json) {
                // A null or unparsable reply still answers code 1, with null as the data.
                JSONObject result = null;
                if (json != null) {
                    try {
                        result = new JSONObject(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        WebViewHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", "json error : json = ", json);
                    }
                }
                // 字段名转换为前端使用的形式
                if (result != null) {
                    // Reverses the request mapping: openId becomes openid and templateID becomes
                    // template_id, so the page sees its own key names.
                    if (result.has("openId")) {
                        ShareUtils.putJsonSafely(result, "openid", result.optString("openId"));
                        result.remove("openId");
                    }
                    if (result.has("templateID")) {
                        ShareUtils.putJsonSafely(result, "template_id", result.optString("templateID"));
                        result.remove("templateID");
                    }
                }
                callback.respond(host.buildResult(result, 1), true);
            }
        });
    }
}
