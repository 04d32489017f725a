/*
 * Handles callbacks that come back from WeChat. onCreate fills the shared WXEntryConfig before the
 * base activity starts, and onReq and onResp then route each request or response by its type code.
 * Results go out as local broadcasts through LocalBroadcastManager or as router starts. Most paths
 * end with finish(), so the entry activity closes once the callback is handled.
 */
package wxentry;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import app.helpers.Helpers;

import org.velreren.context.QyContext;

import account.login.flow.LoginState;

import passport.runtime.PassportApi;

import passport.session.CustomerServiceHandler;

import passport.statistics.LoginStatistics;

import app.login.finger.StringUtils;

import app.passport.bridge.api.LoginSessionProvider;

import wechat.WXBaseEntryActivity;
import wechat.WXEntryConfig;

public abstract class WXEntryActivityBase extends WXBaseEntryActivity {
    /**
     * Only a SubscribeMessage.Resp gets the action plus its templateID, scene, action and reserved
     * extras. Any other response is broadcast with only openId and no action set. The activity
     * closes after sending.
     */
    public final void broadcastSubscribeResult(BaseResp baseResp, String action) {
        LoginStatistics.logMessage("WXEntryActivityAbstract: ", Helpers.newBuilderOf("sendSubscribeMsgToRN : ").append(baseResp.openId).toString());
        Intent intent = new Intent();
        if (baseResp instanceof SubscribeMessage.Resp) {
            SubscribeMessage.Resp subscribeMessageResp = (SubscribeMessage.Resp) baseResp;
            intent.setAction(action);
            intent.putExtra("openId", subscribeMessageResp.openId);
            intent.putExtra("templateID", subscribeMessageResp.templateID);
            intent.putExtra("scene", subscribeMessageResp.scene);
            intent.putExtra("action", subscribeMessageResp.action);
            intent.putExtra("reserved", subscribeMessageResp.reserved);
        } else {
            intent.putExtra("openId", baseResp.openId);
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(PassportApi.getAppContext()).sendBroadcast(intent);
        finish();
    }

    @Override // wechat.WXBaseEntryActivity
    public void onCreate(Bundle bundle) {
        // The shared config gets its app id and debug flag before super.onCreate, so both values
        // are in place when the base activity's setup runs.
        WXEntryConfig config = WXEntryConfig.Holder.INSTANCE;
        getApplicationContext();
        if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
            throw null;
        }
        boolean isDebugMode = LoginStatistics.isDebugMode();
        config.appId = "YOUR_WECHAT_LOGIN_APP_ID";
        config.debug = isDebugMode;
        super.onCreate(bundle);
    }

    @Override // wechat.WXBaseEntryActivity, com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq baseReq) {
        StringUtils.checkVerifyCodeDialogIsShowing(this);
        if (baseReq == null) {
            LoginStatistics.logMessage("WXEntryActivityAbstract: ", "onReq baseReq == null");
            finish();
            return;
        }
        LoginStatistics.logMessage("WXEntryActivityAbstract: ", Helpers.newBuilderOf("onReq type is : ").append(baseReq.getType()).toString());
        // Any request type other than 4 opens the welcome route. A type 4 request that is a
        // ShowMessageFromWX.Req has its message read, but nothing is routed. Either way the
        // activity closes.
        if (baseReq.getType() != 4) {
            QYIntent qyIntent = new QYIntent("iqiyi://router/welcome");
            ActivityRouter.getInstance().start(this, qyIntent);
        } else if (baseReq instanceof ShowMessageFromWX.Req) {
            WXMediaMessage msg = ((ShowMessageFromWX.Req) baseReq).message;
            LoginSessionProvider passportConfig = PassportApi.getPassportConfig();
            String str = msg.messageExt;
            if (((CustomerServiceHandler) passportConfig) == null) {
                throw null;
            }
        }
        finish();
    }

    @Override // wechat.WXBaseEntryActivity, com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp baseResp) {
        StringUtils.checkVerifyCodeDialogIsShowing(this);
        if (baseResp == null) {
            LoginStatistics.logMessage("WXEntryActivityAbstract: ", "resp baseReq == null");
            finish();
            return;
        }
        LoginStatistics.logMessage("WXEntryActivityAbstract: ", Helpers.newBuilderOf("onResp type is : ").append(baseResp.getType()).toString());
        int messageType = baseResp.getType();
        // A type 1 SendAuth.Resp broadcasts the code, the error code as a string and the error
        // message. A type 1 response of any other class only closes.
        if (messageType == 1) {
            if (baseResp instanceof SendAuth.Resp) {
                SendAuth.Resp wxCodeResp = (SendAuth.Resp) baseResp;
                Intent intent = new Intent("IPassportAction.BroadCast.GET_WX_CODE");
                intent.putExtra("code", wxCodeResp.code);
                intent.putExtra("wx_error_code", String.valueOf(baseResp.errCode));
                intent.putExtra("wx_error_msg", baseResp.errStr);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(PassportApi.getAppContext()).sendBroadcast(intent);
            }
            finish();
        } else if (messageType == 2) {
            // The bundle, carrying action "share" with errCode and errStr, is built only when
            // QyContext reports the app context usable. Both branches then close.
            if (QyContext.isAvailable(PassportApi.getAppContext())) {
                Bundle bundle = Helpers.bundleOf("action", "share");
                bundle.putInt("errCode", baseResp.errCode);
                bundle.putString("errStr", baseResp.errStr);
                if (((CustomerServiceHandler) PassportApi.getPassportConfig()) == null) {
                    throw null;
                }
            } else {
                if (((CustomerServiceHandler) PassportApi.getPassportConfig()) == null) {
                    throw null;
                }
            }
            finish();
        } else if (messageType == 18) {
            // For type 18, the LoginState singleton picks the outcome. isOnlyVerify wins over
            // isRememberDevice, and each of those broadcasts under its own action and closes.
            // Otherwise the openId is sent to the router inside a JSON payload.
            LoginState loginState = LoginState.SingletonHolder.instance;
            if (loginState.isOnlyVerify) {
                broadcastSubscribeResult(baseResp, "BROADCAST_FOR_WX_SUBSCRIBE_CALLBACK");
            } else if (loginState.isRememberDevice) {
                broadcastSubscribeResult(baseResp, "com.velreren.video.reactext");
            } else {
                String openId = baseResp.openId;
                LoginStatistics.logMessage("WXEntryActivityAbstract: ", "openId is : " + openId);
                JSONObject subscribeObj = new JSONObject();
                try {
                    subscribeObj.put("biz_id", 14);
                    subscribeObj.put("biz_plugin", "com.iqiyi.knowledge");
                    JSONObject subObj = new JSONObject();
                    subObj.put("biz_sub_id", 302);
                    subObj.put("biz_params", "");
                    // Example: openId "abc" gives "open_id=abc". A null openId gives
                    // "open_id=null" through string concatenation.
                    subObj.put("biz_dynamic_params", "open_id=" + openId);
                    subObj.put("biz_statistics", "");
                    subObj.put("biz_extend_params", "");
                    subscribeObj.put("biz_params", subObj);
                    ActivityRouter.getInstance().start(this, subscribeObj.toString());
                } catch (JSONException e) {
                    LoginStatistics.logMessage("WXEntryActivityAbstract: ", e.getMessage());
                }
                finish();
            }
        } else if (messageType != 19) {
            finish();
        } else if (!(baseResp instanceof WXLaunchMiniProgram.Resp)) {
            finish();
            LoginStatistics.logMessage("WXEntryActivityAbstract: ", "resp is not instance of WXLaunchMiniProgram.Resp");
        } else {
            WXLaunchMiniProgram.Resp resp = (WXLaunchMiniProgram.Resp) baseResp;
            String openId2 = resp.openId;
            String str = resp.errStr;
            String extMsg = resp.extMsg;
            LoginStatistics.logMessage("WXEntryActivityAbstract: ", "openId:" + openId2 + " errStr:" + str + " extMsg:" + extMsg);
            Bundle bundle2 = new Bundle();
            bundle2.putString("extMsg", resp.extMsg);
            bundle2.putString("errCode", String.valueOf(resp.errCode));
            bundle2.putString("errStr", resp.errStr);
            bundle2.putString("transaction", resp.transaction);
            bundle2.putString("openId", resp.openId);
            if (((CustomerServiceHandler) PassportApi.getPassportConfig()) == null) {
                throw null;
            }
            // An empty extMsg sends nothing. A non-empty one without the prefix checked here is
            // read as JSON. One with the prefix is read as a URI whose pluginParams query value
            // holds the JSON.
            if (!TextUtils.isEmpty(extMsg)) {
                if (!extMsg.startsWith("iqiyi:")) {
                    // This broadcast goes out even when extMsg is not JSON, in which case it
                    // carries no extras. Fields missing from valid JSON become empty strings
                    // through optString.
                    Intent intent2 = new Intent("WX_MINI_PROGRAM_CALLBACK");
                    try {
                        JSONObject jsonObject = new JSONObject(extMsg);
                        String token = jsonObject.optString("token");
                        String status = jsonObject.optString("status");
                        String orderNumber = jsonObject.optString("orderNumber");
                        intent2.putExtra("token", token);
                        intent2.putExtra("status", status);
                        intent2.putExtra("orderNumber", orderNumber);
                    } catch (JSONException e2) {
                        LoginStatistics.logMessage("WXEntryActivityAbstract: ", "not json data");
                    }
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(PassportApi.getAppContext()).sendBroadcast(intent2);
                } else {
                    String rawPluginParams = Uri.parse(extMsg).getQueryParameter("pluginParams");
                    try {
                        // The value is decoded twice, so "%257B" becomes "%7B" and then "{". A
                        // missing parameter becomes "", which makes new JSONObject throw. Bad
                        // escapes raise IllegalArgumentException, and both cases are caught below.
                        String pluginParams = rawPluginParams == null ? "" : URLDecoder.decode(URLDecoder.decode(rawPluginParams));
                        JSONObject data = new JSONObject(pluginParams);
                        String biz_id = data.optString("biz_id");
                        String biz_plugin = data.optString("biz_plugin");
                        JSONObject biz_params = data.optJSONObject("biz_params");
                        if (biz_params != null) {
                            String biz_sub_id = biz_params.optString("biz_sub_id");
                            String biz_params2 = biz_params.optString("biz_params");
                            // Only this exact combination of biz_id, biz_plugin and biz_sub_id,
                            // with a non-empty inner biz_params, sends a broadcast. Anything else
                            // is dropped without a message.
                            if ("101".equals(biz_id) && "qiyipay".equals(biz_plugin) && "13".equals(biz_sub_id) && !TextUtils.isEmpty(biz_params2)) {
                                // The inner biz_params is a query string, so a fixed URL prefix
                                // lets Uri read its parameters. Example: "token=t&status=1" gives
                                // token "t", status "1" and a null orderNumber.
                                Uri uri = Uri.parse("iqiyi://pay/wxmini/?" + biz_params2);
                                String token2 = uri.getQueryParameter("token");
                                String status2 = uri.getQueryParameter("status");
                                String orderNumber2 = uri.getQueryParameter("orderNumber");
                                Intent intent3 = new Intent("WX_MINI_PROGRAM_CALLBACK");
                                intent3.putExtra("token", token2);
                                intent3.putExtra("status", status2);
                                intent3.putExtra("orderNumber", orderNumber2);
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(PassportApi.getAppContext()).sendBroadcast(intent3);
                            }
                        }
                    } catch (JSONException | IllegalArgumentException e3) {
                        LoginStatistics.logMessage("WXEntryActivityAbstract: ", "biz_param is incorrect");
                    }
                }
            }
            // The activity closes after the mini-program handling, including when parsing failed.
            finish();
        }
    }
}
