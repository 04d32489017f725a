/*
 * Collects account and device details into one JSON object and answers the page with status 1. If
 * the passport module reports a logged-in user, the login response supplies a nested user object
 * and two values beside it. The device id, its Base64 form and the SIM operator are read once and
 * cached on the agent. Network type, fingerprint, version and app key are added on every call.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.identity.AppVariant;
import app.identity.DeviceProfile;
import app.modules.api.passport.PassportApi;
import app.webcontainer.timing.NativeHandlerRegistry;
import app.webcontainer.timing.JsCallback;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import privacy.api.PrivacyApi;
import privacy.codec.Base64Util;
import privacy.util.StringUtils;
import privacy.util.app.AppUtils;
import share.util.ShareUtils;
import webview.util.WebViewHelper;

public class UserInfoHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent agent;

    public UserInfoHandler(WebBridgeAgent agent) {
        this.agent = agent;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        // If there is no activity, the page gets no answer at all.
        if (activity == null) {
            return;
        }
        JSONObject json = new JSONObject();
        JSONObject userJson = new JSONObject();
        // The device id is cached in agent.bridgeName the first time and reused afterwards.
        if (agent.bridgeName == null) {
            agent.bridgeName = QyContext.getDeviceId(activity);
        }
        if (agent.extraInfo == null) {
            // This is derived once from bridgeName and then reused on later calls.
            agent.extraInfo = Base64Util.encode(agent.bridgeName);
        }
        try {
            ICommunication passport = ModuleManager.getInstance().getPassportModule();
            // The module's result for request 100 is cast to boolean and decides whether the user
            // is read from request 101.
            if (passport != null && (boolean) passport.getDataFromModule(PassportExBean.obtain(100))) {
                UserInfo.LoginResponse loginResponse = ((UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101))).getLoginResponse();
                // Without a login response, none of the user fields or the three P-keys are
                // written.
                if (loginResponse != null) {
                    userJson.put("uid", loginResponse.getUserId());
                    userJson.put("user_name", loginResponse.uname);
                    userJson.put("tel", loginResponse.phone);
                    userJson.put("birth", loginResponse.birthday);
                    userJson.put("cityId", loginResponse.city);
                    userJson.put("provinceId", loginResponse.province);
                    userJson.put("email", loginResponse.email);
                    // uname fills user_name, nickname and pnickname alike, and the user id fills
                    // both uid and pru.
                    userJson.put("nickname", loginResponse.uname);
                    userJson.put("pru", loginResponse.getUserId());
                    userJson.put("type", loginResponse.accountType);
                    userJson.put("pnickname", loginResponse.uname);
                    userJson.put("env", "false");
                    userJson.put("icon", loginResponse.icon);
                    userJson.put("gender", loginResponse.gender);
                    userJson.put("isvip", (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(107)));
                    PassportApi passportApi = org.velreren.video.module.v2.ModuleManager.getModule("passport", PassportApi.class);
                    // An empty string is sent when the passport API module is unavailable.
                    userJson.put("vipTypes", passportApi == null ? "" : passportApi.getVipTypeList());
                    if (loginResponse.vip != null) {
                        // viplevel is added only when the login response has a vip object.
                        userJson.put("viplevel", loginResponse.vip.level);
                    }
                    json.put("P00001", loginResponse.cookie_qencry);
                    json.put("P00002", userJson);
                    json.put("P00003", loginResponse.getUserId());
                }
            }
            // The type value is one of two fixed labels, chosen by AppVariant.isTvBuild.
            json.put("type", AppVariant.isTvBuild(activity) ? "pps" : "iqiyi");
            json.put("agenttype", StringUtils.emptyIfNull(DeviceProfile.getProductCode(QyContext.getAppContext())));
            json.put("deviceId", agent.bridgeName);
            json.put("oaid", QyContext.getOAID(activity));
            json.put("qyID", QyContext.getQiyiId(activity));
            json.put("encryptDeviceId", agent.extraInfo);
            FingerPrintExBean bean = new FingerPrintExBean(101);
            bean.context = QyContext.getAppContext();
            String fingerPrint = ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(bean);
            json.put("dfp", fingerPrint);
            json.put("version", AppUtils.getVersionName(activity));
            json.put("key", QyContext.getAppKey());
            json.put("deviceType", "GPhone");
            // agent.url holds the SIM operator here. It is read from TelephonyManager only while
            // empty, so the first non-empty value is kept.
            if (!StringUtils.isNotEmpty(agent.url)) {
                String simOperator = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
                agent.url = simOperator;
            }
            json.put("provider", agent.url);
            NetworkInfo info = ShareUtils.getActiveNetworkInfo(activity);
            String networkStatus = "disconnect";
            if (info != null) {
                // Type 1 is ConnectivityManager.TYPE_WIFI. Any other active type is reported as
                // the string form of PrivacyApi.getPhNetType, and no active network gives
                // "disconnect".
                if (1 == info.getType()) {
                    networkStatus = "WIFI";
                }
                else {
                    networkStatus = "" + PrivacyApi.getPhNetType(activity);
                }
            }
            json.put("networkStatus", networkStatus);
            json.put("biqid", QyContext.getBiqid(activity));
        }
        catch (JSONException ex) {
            WebViewHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", ex);
        }
        // The status is 1 even if a put failed partway and the object is incomplete.
        jsCallback.respond(agent.buildResult(json, 1), true);
    }
}
