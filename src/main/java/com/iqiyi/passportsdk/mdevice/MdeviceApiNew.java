/*
 * Wraps the device-management endpoints in static helpers that each build one request, attach a
 * callback and submit it to PassportApi's task runner, cast to HttpProxy. Most helpers get the
 * request from PassportApi.getService(IMdeviceApi.class) with the cookie from
 * PassportUtils.getCookieQencry(), and set a parser when the result is a model type. Phone numbers
 * are RSA-encrypted with LoginStatistics.rsaEncrypt before they are sent. Most helpers hand the
 * caller's callback the raw result, but getDeviceProtectStatus, getSmsCode and openDeviceProtect
 * wrap it to read response codes, store state in UserSession or drive the device-management
 * fragment.
 */
package com.iqiyi.passportsdk.mdevice;

import androidx.annotation.Keep;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import org.json.JSONObject;

import account.verify.DeviceObserver;
import account.verify.parser.MdeviceInfoParser;
import account.verify.parser.OnlineDeviceInfoParser;
import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import sdk.core.base.net.request.ToastUtils2;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.zalrivik.res.StringRes;
import app.account.safety.DeviceManageFragment;
import app.account.safety.TrustDeviceCallback;

@Keep
public class MdeviceApiNew {

    /**
     * Request-type numbers sent with SMS-verified actions: kickDevice sends SMS_REQUEST_TYPE_KICK
     * (28) and deleteDevice sends SMS_REQUEST_TYPE_DELETE_TRUST (29), while getSmsCode forwards
     * whatever type its caller passes.
     */
    public static final int SMS_REQUEST_TYPE_ADD = 24;
    public static final int SMS_REQUEST_TYPE_DELETE = 52;
    public static final int SMS_REQUEST_TYPE_MODIFY = 25;
    public static final int SMS_REQUEST_TYPE_KICK = 28;
    public static final int SMS_REQUEST_TYPE_DELETE_TRUST = 29;

    /**
     * Resolves to the string at data.status. Success needs code "A00000" and a data object; any
     * other response goes to onFailed with the msg value, which is null if msg is absent. It
     * returns the requestKey held by the submitted request, and unlike most helpers it is
     * submitted with execute rather than executeWithIp.
     */
    public static String getDeviceProtectStatus(final ResultCallback<String> callback) {
        PassportRequest<JSONObject> request = PassportApi.getService(IMdeviceApi.class).getDeviceProtectStatus(PassportUtils.getCookieQencry());
        request.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Example: {"code":"A00000","data":{"status":"1"}} delivers "1", while
                // {"code":"A00000"} with no data falls through to onFailed.
                if ("A00000".equals(data.optString("code"))) {
                    JSONObject dataObj = data.optJSONObject("data");
                    if (dataObj != null) {
                        callback.onSuccess(dataObj.optString("status"));
                        return;
                    }
                }
                callback.onFailed(data.opt("msg"));
            }

            @Override
            public void onFailed(Object data) {
                callback.onFailed(data);
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).execute(request);
        return request.requestKey;
    }

    /**
     * The phone is RSA-encrypted before sending, and serviceId is fixed at 1. The parameter order here
     * (code, phoneNumber, areaCode) differs from the request order (areaCode, phone, code).
     */
    public static void kickDevice(String qyId, int agentType, String code, String phoneNumber,
                                  String areaCode, ResultCallback<JSONObject> callback) {
        final String content = LoginStatistics.rsaEncrypt(phoneNumber);
        PassportRequest<JSONObject> request = PassportApi.getService(IMdeviceApi.class).kickDevice(
                1, SMS_REQUEST_TYPE_KICK, PassportUtils.getCookieQencry(),
                qyId, agentType, areaCode, content, code
        );
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /**
     * Same flow as kickDevice without a device type: serviceId 1 and
     * SMS_REQUEST_TYPE_DELETE_TRUST, with the encrypted phone and the SMS code in the last two
     * slots.
     */
    public static void deleteDevice(String qyId, String code, String phoneNumber, String areaCode, ResultCallback<JSONObject> callback) {
        final String content = LoginStatistics.rsaEncrypt(phoneNumber);
        PassportRequest<JSONObject> request = PassportApi.getService(IMdeviceApi.class).deleteDeviceNew(
                1, SMS_REQUEST_TYPE_DELETE_TRUST, PassportUtils.getCookieQencry(),
                qyId, areaCode, content, code
        );
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /**
     * step is forwarded as requestType, so the caller picks which step of setMdeviceNew runs;
     * serviceId is fixed at 1 and the phone is RSA-encrypted first.
     */
    public static void setMdevice(int step, String areaCode, String code, String phoneNumber, ResultCallback<JSONObject> callback) {
        final String content = LoginStatistics.rsaEncrypt(phoneNumber);
        PassportRequest<JSONObject> request = PassportApi.getService(IMdeviceApi.class).setMdeviceNew(
                PassportUtils.getCookieQencry(), step, 1,
                areaCode, code, content
        );
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /**
     * Mirrors setMdevice against the unbind endpoint, with the same argument mapping.
     */
    public static void unbindMdevice(int step, String areaCode, String code, String phoneNumber, ResultCallback<JSONObject> callback) {
        final String content = LoginStatistics.rsaEncrypt(phoneNumber);
        PassportRequest<JSONObject> request = PassportApi.getService(IMdeviceApi.class).unbindMdeviceNew(
                PassportUtils.getCookieQencry(), step, 1,
                areaCode, code, content
        );
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /**
     * No parser is set, so the callback receives the server's JSON fields directly;
     * addTrustDevice, getOnlineTrust and closeDeviceProtect work the same way.
     */
    public static void initTrustDevice(String qyId, ResultCallback<JSONObject> callback) {
        PassportRequest<JSONObject> request = PassportApi.getService(IMdeviceApi.class).initTrustDevice(
                PassportUtils.getCookieQencry(), qyId
        );
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /**
     * MdeviceInfoParser is set to build the MdeviceInfoNew passed to the callback; like
     * getDeviceProtectStatus, this request goes through execute, not executeWithIp.
     */
    public static void getMdeviceInfo(ResultCallback<MdeviceInfoNew> callback) {
        PassportRequest<MdeviceInfoNew> request = PassportApi.getService(IMdeviceApi.class).getMdeviceInfoNew(
                PassportUtils.getCookieQencry()
        );
        request.parser = new MdeviceInfoParser();
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).execute(request);
    }

    /**
     * The online, detail and trust listings all use OnlineDeviceInfoParser with its no-argument
     * constructor, whereas openDeviceProtect parses with OnlineDeviceInfoParser(1).
     */
    public static void getOnlineDevice(ResultCallback<OnlineDeviceInfoNew> callback) {
        PassportRequest<OnlineDeviceInfoNew> request = PassportApi.getService(IMdeviceApi.class).getOnlineDevice(
                PassportUtils.getCookieQencry()
        );
        request.parser = new OnlineDeviceInfoParser();
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    public static void getOnlineDeviceDetail(String qyId, ResultCallback<OnlineDeviceInfoNew> callback) {
        // show_playing_device is sent as 1 on every detail request.
        PassportRequest<OnlineDeviceInfoNew> request = PassportApi.getService(IMdeviceApi.class).getOnlineDetail(
                PassportUtils.getCookieQencry(), qyId, 1
        );
        request.parser = new OnlineDeviceInfoParser();
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    public static void getTrustDevice(ResultCallback<OnlineDeviceInfoNew> callback) {
        PassportRequest<OnlineDeviceInfoNew> request = PassportApi.getService(IMdeviceApi.class).getTrustDeviceNew(
                PassportUtils.getCookieQencry()
        );
        request.parser = new OnlineDeviceInfoParser();
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    public static void getOnlineTrust(ResultCallback<JSONObject> callback) {
        PassportRequest<JSONObject> request = PassportApi.getService(IMdeviceApi.class).getOnlineTrust(
                PassportUtils.getCookieQencry()
        );
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    public static void addTrustDevice(String qyId, String addAgentType, ResultCallback<JSONObject> callback) {
        PassportRequest<JSONObject> request = PassportApi.getService(IMdeviceApi.class).addTrustDevice(
                PassportUtils.getCookieQencry(), qyId, addAgentType
        );
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /**
     * Picks the endpoint by login state: when logged in and SwitchLoginHelper.enabled is false,
     * getSmsCodeNoPhone sends the cookie without a phone number; otherwise getSmsCodeWithVcode
     * sends the RSA-encrypted phone. lastPhone stays empty when the session has no last login
     * phone.
     */
    public static void getSmsCode(int requestType, String phone, String areaCode,
                                  String app_verify_token, final ResultCallback<JSONObject> callback) {
        String lastPhone = "";
        if (UserSession.InstanceHolder.instance.hasLastLoginPhone()) {
            lastPhone = UserSession.InstanceHolder.instance.lastLoginPhone;
        }
        final String content = LoginStatistics.rsaEncrypt(phone);
        PassportRequest getSmsCodeRequest;
        if (PassportApi.isLoggedIn() &&
                !SwitchLoginHelper.enabled) {
            final String authCookie = PassportUtils.getCookieQencry();
            getSmsCodeRequest = PassportApi.getPassportApi()
                    .getSmsCodeNoPhone(requestType, areaCode,
                            "1", authCookie, app_verify_token, lastPhone, "0");
        } else {
            getSmsCodeRequest = PassportApi.getPassportApi()
                    .getSmsCodeWithVcode(requestType,
                            content,
                            areaCode, "1", "", app_verify_token, lastPhone);
        }

        getSmsCodeRequest.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String code = data.optString("code");
                if ("P00223".equals(code)) {
                    // For P00223 the environment fields sit two levels deep at data.data; if that
                    // inner object is missing nothing is stored and any earlier checkEnvResult
                    // stays in UserSession.
                    JSONObject dataJson = PassportHelper.getJsonObject(data, "data");
                    JSONObject envJson = PassportHelper.getJsonObject(dataJson, "data");
                    if (envJson != null) {
                        CheckEnvResult result = new CheckEnvResult();
                        result.setLevel(envJson.optInt("level"));
                        result.setToken(envJson.optString("token"));
                        result.setAuthType(envJson.optInt("auth_type"));
                        UserSession.InstanceHolder.instance.checkEnvResult = result;
                    }
                }
                // Runs for every successful response, including P00223, so callers still have to
                // inspect the code themselves.
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(Object data) {
                callback.onFailed(data);
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(getSmsCodeRequest, null);
    }

    /**
     * Precondition: observer must be a TrustDeviceCallback, because every branch casts it and any
     * other DeviceObserver would throw ClassCastException. Each branch returns early, without
     * dismissing the loading indicator, once callback.fragment is no longer added.
     */
    public static void openDeviceProtect(final DeviceObserver observer) {
        PassportRequest<JSONObject> request = PassportApi.getService(IMdeviceApi.class).openDeviceProtect(
                PassportUtils.getCookieQencry()
        );
        request.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                String code = obj.optString("code");
                TrustDeviceCallback callback;
                // On A00000 the fragment's cached device info is marked trusted when it is
                // present, then the devlock-addsus pingback is sent, the trust list is reloaded
                // and loading is dismissed.
                if ("A00000".equals(code)) {
                    callback = (TrustDeviceCallback) observer;
                    if (!callback.fragment.isAdded()) {
                        return;
                    }
                    MdeviceInfoNew mdeviceInfo = callback.fragment.deviceInfo;
                    if (mdeviceInfo != null) {
                        mdeviceInfo.setTrusted(true);
                    }
                    LoginStatistics.sendTracePingback("devlock-addsus");
                    callback.fragment.loadTrustDevices();
                    callback.fragment.activity.dismissLoading();
                } else if ("P00920".equals(code)) {
                    OnlineDeviceInfoParser parser = new OnlineDeviceInfoParser(1);
                    OnlineDeviceInfoNew onlineDeviceInfoNew = parser.parse(obj);
                    callback = (TrustDeviceCallback) observer;
                    if (!callback.fragment.isAdded()) {
                        return;
                    }
                    DeviceManageFragment.showAddTrustDialog(callback.fragment, onlineDeviceInfoNew, true);
                    callback.fragment.activity.dismissLoading();
                } else {
                    // Any other code shows the server's msg as a toast; optString yields an empty
                    // string when msg is missing.
                    String msg = obj.optString("msg");
                    callback = (TrustDeviceCallback) observer;
                    if (!callback.fragment.isAdded()) {
                        return;
                    }
                    ToastUtils2.showToast(callback.fragment.activity, msg);
                    callback.fragment.activity.dismissLoading();
                }
            }

            @Override
            public void onFailed(Object object) {
                TrustDeviceCallback callback = (TrustDeviceCallback) observer;
                if (!callback.fragment.isAdded()) {
                    return;
                }
                // A transport failure shows the generic network-failure string, since there is no
                // server message to show.
                ToastUtils2.showToast(callback.fragment.activity, StringRes.psdk_tips_network_fail_and_try);
                callback.fragment.activity.dismissLoading();
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    /**
     * Unlike openDeviceProtect, the caller's callback receives the raw response and handles any UI
     * itself.
     */
    public static void closeDeviceProtect(final ResultCallback<JSONObject> callback) {
        PassportRequest<JSONObject> request = PassportApi.getService(IMdeviceApi.class).closeDeviceProtectNew(
                PassportUtils.getCookieQencry()
        );
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

}
