/*
 * Bridges a passport module contract onto passport SDK calls: each override either answers at once
 * from PassportHelper checks or starts an asynchronous request and relays the outcome to the
 * caller's Callback. Network requests are built with PassportApi.getService, given a result
 * callback, then handed to the task runner. Third-party authorization takes two routes:
 * obtainWxInfo registers a GetWxCodeReceiver for a local broadcast before launching the Weixin
 * auth, and startQqAuth opens QQAuthActivity and routes its Bundle to handleQqAuthBundle. Profile
 * replies from either route reach UserProfileCallback, which calls back into saveUserIcon and
 * checkByNameAsync. Shared state sits in singletons such as DeviceHolder, LoginState,
 * LoginFlowState and QrLoginHelper.
 */
package app.passport.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.helpers.Helpers;
import account.verify.DeviceHolder;
import account.verify.DeviceListener;
import account.login.flow.ExternalLoginCallback;
import account.login.flow.LoginState;
import account.login.flow.QrLoginHelper;
import app.passport.helper.PassportHelper;
import passport.login.callback.OptKeyListener;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import net.rentarex.proxy.HttpProxy;
import passport.session.InstanceHolder;
import passport.session.CustomerServiceHandler;
import passport.session.ServiceHolder;
import passport.session.ThirdPartyAppHelper;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.passport.core.runtime.login.LoginFlowState;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.profile.edit.AvatarUploader;
import passport.thirdbind.ThirdBindReceiver;
import passport.thirdbind.ThirdBindTokenCallback;
import app.helper.AppHelperKt;
import account.login.handler.LoginHandlerHolder;
import account.login.handler.LoginResultListener;
import passport.ui.account.AccountUiHelper;
import passport.bind.callback.JsonStringCallback;
import passport.bind.callback.NicknameUpdateCallback;
import passport.bind.callback.SaveResultCallback;
import fingerprint.core.FingerPrintUtils;

import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pui.login.third.QQAuthActivity;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;

/**
 * Abstract, so only subclasses are created; the inner GetWxCodeReceiver and every
 * UserProfileCallback built here keep a reference to that instance through
 * PassportExtraModule3.this.
 */
public abstract class PassportExtraModule3 extends PassportExtraModule {
    @Override
    public void loadJsonAsync(Callback<JSONObject> callback) {
        // The online-trust JSON goes to the caller unchanged, and any failure forwards the raw
        // error object. The callback is used without a null check, so callers must pass one.
        MdeviceApiNew.getOnlineTrust(new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(Object object) {
                callback.onFail(object);
            }
        });
    }

    @Override
    public void getAsyncDefault(Callback<String> callback) {
        // Flags are (jsonMode false, auth check true): a received code is exchanged for the
        // third-party profile, and UserProfileCallback then syncs icon and nickname into the
        // current account instead of returning the profile.
        obtainWxInfo(callback, false, true);
    }

    @Override
    public void queryByNameAsync(String strategyType, Callback callback) {
        // Each branch checks callback for null, so the request still runs when no callback is
        // given and its result is simply dropped.
        ResultCallback<String> resultCallback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFail(object);
                }
            }
        };
        PassportRequest request = PassportApi.getService(IPassportExtraApi.class)
                .importContacts(PassportUtils.getCookieQencry(), strategyType);
        // The JSON reply reaches resultCallback as a String. It has to be attached before execute.
        request.callback = new JsonStringCallback(resultCallback);
        // The cast requires the configured task runner to be an HttpProxy; any other runner type
        // throws ClassCastException before the request is sent.
        HttpProxy taskRunner = (HttpProxy)PassportApi.getTaskRunner();
        taskRunner.execute(request);
    }

    @Override
    public boolean isAgreed() {
        // This and the other boolean checks below answer straight from PassportHelper's stored
        // profile state and make no request.
        return PassportHelper.needsNick();
    }

    @Override
    public boolean isFlushed() {
        return PassportHelper.needsBirthday();
    }

    @Override
    public boolean isDirty() {
        // True when either check holds; needsCity is not evaluated once needsProvince returns
        // true.
        return PassportHelper.needsProvince() || PassportHelper.needsCity();
    }

    @Override
    public boolean isOpened() {
        return PassportHelper.needsIcon();
    }

    @Override
    public boolean isKeyValid() {
        return PassportHelper.needsGender();
    }

    @Override
    public void reset() {
        // An opt key is requested only when a user is logged in and StringUtils.isEmui() is false;
        // in every other case the method only logs a message.
        if (PassportApi.isLoggedIn() && !StringUtils.isEmui()) {
            ToastUtils2.requestOptKey(1, new OptKeyListener() {
                @Override
                public void onOptKey(String s) {
                    // On success the key is only recorded in a pingback and a log line; nothing in
                    // this listener hands it to another component.
                    LoginStatistics.sendPassportPingbackOnly("token_tobd", "");
                    LoginStatistics.logFormat("sendBaiduAtoken", "调用了SapiAccountManager.getInstance().getAccountService().setIqiyiAccessToken: ", new Object[]{s});
                    if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
                }

                @Override
                public void onFailure() {
                    LoginStatistics.logMessage("sendBaiduAtoken", "generate_opt onFail");
                }
            });
        } else {
            LoginStatistics.logMessage("sendBaiduAtoken", "华为手机不调generate_opt接口");
        }
    }

    @Override
    public boolean isQuiet() {
        return PassportHelper.needsSelfIntro();
    }

    @Override
    public void bindAsyncDefault(final Callback callback) {
        // The cached device info is used only when its masterBean is present, which skips the
        // request; otherwise the info is fetched.
        MdeviceInfoNew device = DeviceHolder.Singleton.instance.deviceInfo;
        if (device != null && device.masterBean != null) {
            callback.onSuccess(device.masterBean.masterType);
        } else {
            MdeviceApiNew.getMdeviceInfo(new ResultCallback<MdeviceInfoNew>() {
                @Override
                public void onSuccess(MdeviceInfoNew result) {
                    // A result is cached in DeviceHolder only when its deviceId equals "A00000";
                    // any other value, or a request failure, ends in onFail(null) with nothing
                    // cached, so the next call fetches again.
                    if ("A00000".equals(result.deviceId)) {
                        DeviceHolder.Singleton.instance.deviceInfo = result;
                        if (result.masterBean != null) {
                            callback.onSuccess(result.masterBean.masterType);
                        } else {
                            // The result is already cached but lacks a masterBean, so the check at
                            // the top of this method still fails and later calls keep fetching.
                            callback.onFail(null);
                        }
                    } else {
                        callback.onFail(null);
                    }
                }

                @Override
                public void onFailed(Object object) {
                    callback.onFail(null);
                }
            });
        }
    }

    @Override
    public boolean isSetForKey(String key) {
        // Only action codes 2 and 0 count as set, the same pair requestByCodeAsync accepts; for
        // example a parsed value of 1 gives false.
        int action = QrLoginHelper.parseAuthorizationAction(key);
        return action == 2 || action == 0;
    }

    @Override
    public void enableByNameAsync(String isOpen, Callback callback) {
        PassportApi.requestLogin(isOpen, new ExternalLoginCallback(callback));
    }

    @Override
    public void enableAsyncDefault(Callback<String> callback) {
        // Flags are (jsonMode false, profile sync true), the QQ counterpart of getAsyncDefault.
        startQqAuth(callback, false, true);
    }

    @Override
    public void flushByNameAsync(String url, Callback callback) {
        QrLoginHelper.confirmQrLogin(url, callback);
    }

    @Override
    public void flushAsyncDefault(Callback<String> callback) {
        // Replaces any earlier device listener with one that keeps the callback before opening the
        // phone-account page.
        DeviceHolder.Singleton.instance.listener = new DeviceCallbackAdapter(callback);
        AccountUiHelper.startPhoneAccountAction(PassportApi.getAppContext(), 43);
    }

    @Override
    public void getByNameAsync(String url, Callback<String> callback) {
        // Uploading needs the auth cookie; when it is empty the callback fails at once and no
        // upload starts.
        String cookieQencry = PassportUtils.getCookieQencry();
        if (StringUtils.isEmpty(cookieQencry)) {
            LoginStatistics.logMessage("passportModule", "authCookie is null");
            notifyFailure(callback, "authCookie is null, need login");
            return;
        }
        AvatarUploader.upload(url, cookieQencry, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The picture URL is parsed from the reply's string form. An empty URL fails; a
                // URL equal to the current icon succeeds with null and saves nothing; any other
                // URL goes to saveUserIcon, whose success result is "".
                String iconUrl = AvatarUploader.parsePicUrl(String.valueOf(jsonObject));
                if (StringUtils.isEmpty(iconUrl)) {
                    if (callback != null) {
                        callback.onFail("upload failed");
                    }
                    LoginStatistics.logMessage("passportModule", "upload return iconUrl is empth");
                } else if (iconUrl.equals(PassportApi.getCurrentUser().getLoginResponse().icon)) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    LoginStatistics.logMessage("passportModule", "iconUrl is the same with the user");
                } else {
                    // A null nickname is passed, so a failed save sets LoginState's sessionToken
                    // to null.
                    saveUserIcon(iconUrl, null, callback);
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });
    }

    @Override
    public void requestByCodeAsync(int reqCode, Callback callback) {
        // Every path calls onSuccess. Only reqCode -1 looks at the stored AuthorizationCall, and
        // its authCookie is returned only when the call code is 2 or 0; for example reqCode 5, no
        // stored call, or code 1 all give onSuccess(null).
        if (reqCode == -1) {
            AuthorizationCall call = LoginState.SingletonHolder.instance.authorizationCall;
            if (call != null) {
                if (call.code == 2 || call.code == 0) {
                    callback.onSuccess(call.authCookie);
                } else {
                    callback.onSuccess(null);
                }
            } else {
                callback.onSuccess(null);
            }
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public void deleteAsyncDefault(Callback callback) {
        // The device-protect status string is relayed as-is; a null callback drops the result.
        MdeviceApiNew.getDeviceProtectStatus(new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFail(object);
                }
            }
        });
    }

    @Override
    public void deleteByNameAsync(String url, Callback callback) {
        long now = System.currentTimeMillis();
        // Throttle: the call proceeds only when requestReady is true and more than 1200 ms have
        // passed since lastRequestTime. For example, a call 1000 ms after the last request returns
        // without ever invoking the callback.
        if (!QrLoginHelper.requestReady || now - QrLoginHelper.lastRequestTime <= 1200) {
            return;
        }
        // requestReady is cleared before the login starts, so further calls are dropped until it
        // is set true again.
        QrLoginHelper.requestReady = false;
        QrLoginHelper.startQrLogin(url, callback);
    }

    @Override
    public void loginWithBundleAsync(Bundle bundle, Callback callback) {

    }

    @Override
    public void loadByNameAsync(String token, Callback callback) {

    }

    @Override
    public void registerWithBundleAsync(Bundle bundle, Callback<PassportExBean> callback) {

    }

    public void showCompleteInfoPage(PassportExBean bean, Callback callback) {
        // The lite account page opens only when isSelfInfoComplete() returns true; otherwise the
        // callback gets onSuccess(null) at once.
        boolean needsInfo = PassportHelper.isSelfInfoComplete();
        if (needsInfo) {
            // On this path the callback is not called here; it is kept in LoginState inside a
            // CompleteInfoCallback, replacing any earlier one.
            LoginState.SingletonHolder.instance.completeInfoCallback = new CompleteInfoCallback(this, callback);
            String title;
            String rpage;
            String block;
            String rseat;
            // A bean with null extras gives four null strings and sets both flags false, while a
            // null bean gives empty strings and leaves the LoginFlowState flags as they were.
            if (bean != null) {
                Bundle bundle = bean.extras;
                title = bundle != null ? bundle.getString("psdk_key_title") : null;
                rpage = bundle != null ? bundle.getString("rpage") : null;
                block = bundle != null ? bundle.getString("block") : null;
                rseat = bundle != null ? bundle.getString("rseat") : null;
                boolean jumpDefaultNick = bundle != null && bundle.getBoolean("pskd_key_jump_default_nick");
                boolean fromPaopao = bundle != null && bundle.getBoolean("psdk_key_lite_jump_from_paopao");
                LoginFlowState flowState = LoginFlowState.SingletonHolder.instance;
                flowState.jumpDefaultNick = jumpDefaultNick;
                flowState.fromPaopao = fromPaopao;
            } else {
                title = "";
                rpage = "";
                block = "";
                rseat = "";
            }
            LiteAccountActivity.startWithParams(PassportApi.getAppContext(), false, title, 34, rpage, block, rseat, true);
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public void updateExBeanAsync(PassportExBean bean, Callback<Void> callback) {
        // Same behaviour as calling showCompleteInfoPage directly.
        showCompleteInfoPage(bean, callback);
    }

    @Override
    public void handleExBeanAsync(PassportExBean bean, Callback<String> callback) {
        // Bean and its extras must be non-null. A missing freeze key reads as 0 (Bundle.getInt
        // default), and 0 skips the time window entirely; a negative value ends with "P90".
        int freezeHours = bean.extras.getInt("psdk_key_freeze_time");
        if (freezeHours < 0) {
            if (callback != null) {
                callback.onSuccess("P90");
            }
            return;
        }
        long now = System.currentTimeMillis();
        // 冻结时间以小时计
        if (freezeHours > 0 && now - PassportUtils.getLongValue("SP_PSDK_LAST_COMPLETE_USERINFO_TIME", 0L, PassportHelper.getUserSpName())
                <= freezeHours * 60L * 60 * 1000) {
            if (callback != null) {
                callback.onSuccess("P91");
            }
            return;
        }
        // When isSelfInfoComplete() holds, the caller gets "P92", the current time is stored under
        // getUserSpName() to start a new window, completeInfoFlag is cleared, and the page is
        // opened; otherwise the result is "P93".
        if (PassportHelper.isSelfInfoComplete()) {
            if (callback != null) {
                callback.onSuccess("P92");
            }
            PassportUtils.putLongValue("SP_PSDK_LAST_COMPLETE_USERINFO_TIME", now, PassportHelper.getUserSpName());
            LoginState.SingletonHolder.instance.completeInfoFlag = false;
            // The same callback, already given "P92", is passed on here; because the check above
            // just held, it is also stored in a CompleteInfoCallback.
            showCompleteInfoPage(bean, callback);
        } else if (callback != null) {
            callback.onSuccess("P93");
        }
    }

    @Override
    public void refreshAsyncDefault(Callback<String> callback) {
        // Flags are (jsonMode false, sync false): the exchanged profile JSON comes back as a
        // string with no account changes.
        obtainWxInfo(callback, false, false);
    }

    @Override
    public void loadAsyncDefault(Callback<String> callback) {
        // jsonMode true: the callback gets a JSON string of the code and error extras, with no
        // profile request.
        obtainWxInfo(callback, true, false);
    }

    @Override
    public void queryAsyncDefault(Callback<String> callback) {
        // jsonMode true: the callback gets a JSON string of uid, access_token and expires_in, with
        // no profile request.
        startQqAuth(callback, true, false);
    }

    @Override
    public void requestWithContextCode(Context context, final int type, final Callback<String> callback) {
        // The application context stands in for a missing one; failure messages are sent only for
        // a non-null callback, but the type 1 and type 2 branches call onFail without that check.
        if (context == null) {
            context = PassportApi.getAppContext();
        }
        if (PassportApi.isLoggedIn() && context != null) {
            if (type == 1) {
                if (FingerLoginHelper.isWechatInstalled(context)) {
                    ThirdBindReceiver receiver = new ThirdBindReceiver(context, callback);
                    // The receiver is registered before the launch so a fast broadcast is not
                    // missed; if the launch returns false it is unregistered at once and the
                    // callback fails with null.
                    LocalBroadcastManager.getInstance(PassportApi.getAppContext()).registerReceiver(receiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
                    boolean launched = passport.login.helper.PassportHelper.launchWeixinAuth();
                    if (!launched) {
                        LocalBroadcastManager.getInstance(PassportApi.getAppContext()).unregisterReceiver(receiver);
                        notifyFailure(callback, null);
                    }
                } else {
                    callback.onFail("cloud control close or app not install");
                }
            } else if (type == 2) {
                if (FingerLoginHelper.canIqiyiLogin(context)) {
                    ThirdBindTokenCallback callback1 = new ThirdBindTokenCallback(context, callback);
                    // Type 2 hands the caller's callback to ThirdBindTokenCallback and returns
                    // right away; the result arrives through that callback.
                    AppHelperKt.requestAccountInfo(callback1);
                } else {
                    callback.onFail("cloud control close or app not install");
                }
            } else if (callback != null) {
                callback.onFail("wrong type");
            }
        } else if (callback != null) {
            callback.onFail("not login or context is null");
        }
    }

    public final void obtainWxInfo(Callback<String> callback, boolean obtainInfo, boolean isAuthFrom) {
        GetWxCodeReceiver getWxCodeReceiver =
                new GetWxCodeReceiver(callback, obtainInfo, isAuthFrom);
        // The receiver is registered before launching for the same reason as in
        // requestWithContextCode, and it unregisters itself when the broadcast arrives, so each
        // call leaves at most one live registration.
        LocalBroadcastManager.getInstance(PassportApi.getAppContext()).registerReceiver(getWxCodeReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
        boolean result = passport.login.helper.PassportHelper.launchWeixinAuth();
        if (!result) {
            LocalBroadcastManager.getInstance(PassportApi.getAppContext()).unregisterReceiver(getWxCodeReceiver);
            notifyFailure(callback, null);
        }
        LoginStatistics.logMessage("passport_extraModule", "obtainInfoFromWx, authResult : " + result);
    }

    /**
     * Safe to call with a null callback; the object is passed to onFail unchanged.
     */
    public static void notifyFailure(Callback<String> callback, Object object) {
        if (callback != null) {
            callback.onFail(object);
        }
    }

    @Override
    public void checkAsyncDefault(Callback<String> callback) {
        // Flags are (jsonMode false, sync false): the exchanged QQ profile JSON is returned as a
        // string.
        startQqAuth(callback, false, false);
    }

    /**
     * 进行昵称检查
     * @param userName
     * @param callback
     */
    @Override
    public void checkByNameAsync(final String userName, final Callback<String> callback) {
        // An empty name fails, and a name equal to the current uname succeeds with "" without a
        // request. Any other name is sent through updatePassportInfo with the other five fields
        // empty.
        if (StringUtils.isEmpty(userName)) {
            if (callback != null) {
                callback.onFail("userName is null");
            }
            return;
        }
        if (userName.equals(PassportApi.getCurrentUser().getLoginResponse().uname)) {
            if (callback != null) {
                callback.onSuccess("");
            }
            LoginStatistics.logMessage("passportModule", "userName is equal with the User");
            return;
        }
        FingerPrintUtils.updatePassportInfo(userName, "", "", "", "", "", new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty reply fails with "". A "success" reply stores the new uname, clears the
                // hidden-nick flag and saves the user info. Any other reply fails with its text; a
                // P00181 reply loses everything up to the first '#', so "P00181#taken" becomes
                // "taken", and with no '#' indexOf gives -1 and the whole string is kept.
                if (StringUtils.isEmpty(s)) {
                    if (callback != null) {
                        callback.onFail("");
                    }
                } else if ("success".equals(s)) {
                    UserInfo info = PassportApi.copyUserInfo();
                    info.getLoginResponse().uname = userName;
                    PassportHelper.setNickHidden(false);
                    PassportApi.saveUserInfo(info);
                    if (callback != null) {
                        callback.onSuccess("");
                    }
                } else {
                    if (s.startsWith("P00181")) {
                        s = s.substring(s.indexOf("#") + 1);
                    }
                    if (callback != null) {
                        callback.onFail(s);
                    }
                }
            }

            @Override
            public void onFailed(Object object) {
                // The rejected name is kept in LoginState's sessionToken before the failure is
                // reported.
                LoginState.SingletonHolder.instance.sessionToken = userName;
                if (callback != null) {
                    callback.onFail(object);
                }
            }
        });
    }

    /**
     * 保存头像
     */
    public final void saveUserIcon(final String iconUrl, final String nickname, final Callback<String> callback) {
        // Only iconUrl is sent to the server; nickname is used only on failure, where it becomes
        // LoginState's sessionToken. Success clears the hidden-icon flag, writes iconUrl into the
        // saved user info and reports "".
        FingerPrintUtils.updateIcon(iconUrl, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                PassportHelper.setIconHidden(false);
                UserInfo info = PassportApi.copyUserInfo();
                info.getLoginResponse().icon = iconUrl;
                PassportApi.saveUserInfo(info);
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailed(Object object) {
                LoginState.SingletonHolder.instance.sessionToken = nickname;
                // A String error starting with P00181 is cut after its first '#' as in
                // checkByNameAsync; any other error object passes through unchanged.
                if (object instanceof String) {
                    String code = (String) object;
                    if (code.startsWith("P00181")) {
                        String message = code.substring(code.indexOf("#") + 1);
                        if (callback != null) {
                            callback.onFail(message);
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.onFail(object);
                }
            }
        });
    }

    @Override
    public void submitSixFields(String url, String authCookie, String avatar, String desc, String site, String area, Callback<String> callback) {
        // Null callbacks are tolerated, so the update is sent even when nobody is waiting for the
        // result.
        ResultCallback<String>  resultCallback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(Object object) {
                if (callback != null) {
                    callback.onFail(object);
                }
            }
        };
        // Both six-field submits hit updateInfoPaopao and differ only in the result callback,
        // which also receives every submitted field.
        PassportRequest request = PassportApi.getService(IPassportExtraApi.class).
                updateInfoPaopao(PassportUtils.getCookieQencry(), url, authCookie, avatar, desc, site, area);
        request.callback = new SaveResultCallback(resultCallback, url, authCookie, avatar, desc, site, area);
        HttpProxy taskRunner = (HttpProxy)PassportApi.getTaskRunner();
        taskRunner.execute(request);
    }


    @Override
    public void submitSixFieldsAlt(String url, String authCookie, String icon, String gender, String birth, String level, Callback<String> callback) {
        // This adapter calls the callback without a null check, so a callback must be supplied.
        ResultCallback<String>  resultCallback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(Object object) {
                callback.onFail(object);
            }
        };
        PassportRequest request = PassportApi.getService(IPassportExtraApi.class).
                updateInfoPaopao(PassportUtils.getCookieQencry(), url, authCookie, icon, gender, birth, level);
        // The four extra values are passed in the same slots submitSixFields uses for avatar,
        // desc, site and area; NicknameUpdateCallback gets the same values.
        request.callback = new NicknameUpdateCallback(resultCallback, url, authCookie, icon, gender, birth, level);
        HttpProxy taskRunner = (HttpProxy)PassportApi.getTaskRunner();
        taskRunner.execute(request);

    }

    /**
     * A one-shot receiver: it unregisters itself before reading the intent, so a second broadcast
     * is not handled by it.
     */
    public class GetWxCodeReceiver extends BroadcastReceiver {
        /**
         * A SoftReference lets the caller's callback be collected under memory pressure, in which
         * case get() returns null and the result is dropped.
         */
        public SoftReference<Callback<String>> callbackRef;
        public boolean jsonMode;
        public boolean needAuthCheck;

        public GetWxCodeReceiver(Callback<String> callback, boolean jsonMode, boolean needAuthCheck) {
            callbackRef = new SoftReference<Callback<String>>(callback);
            this.jsonMode = jsonMode;
            this.needAuthCheck = needAuthCheck;
        }

        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(PassportApi.getAppContext()).unregisterReceiver(GetWxCodeReceiver.this);
            String wxCode = null;
            if (intent != null) {
                wxCode = intent.getStringExtra("code");
                String wxErrCode = intent.getStringExtra("wx_error_code");
                String wxErrMsg = intent.getStringExtra("wx_error_msg");

                // jsonMode always reports success, even with no code: org.json's put with a null
                // value removes the key, so an intent with none of the three extras yields "{}".
                if (jsonMode) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", wxCode);
                        json.put("wx_error_code", wxErrCode);
                        json.put("wx_error_msg", wxErrMsg);
                    } catch (JSONException ex) {
                        FingerPrintUtils.logException(ex);
                    }
                    String wxAuthInfo = String.valueOf(json);
                    Helpers.logPair("obtain wxAuthInfo  Success: ", wxAuthInfo, "passport_extraModule");
                    Callback<String> cb = callbackRef.get();
                    if (cb != null) {
                        cb.onSuccess(wxAuthInfo);
                    }
                    return;
                } else if (!StringUtils.isEmpty(wxCode)) {
                    Helpers.logPair("GetWxCodeReceiver wxCode is : " , wxCode, "passport_extraModule");
                    // 29：微信
                    FingerPrintUtils.queryThirdPartyInfo(
                            29,
                            "",
                            "",
                            wxCode,
                            new UserProfileCallback(PassportExtraModule3.this, callbackRef.get(), needAuthCheck));
                    return;
                }
            }
            // Reached when the intent is null, or when jsonMode is off and the code is empty.
            LoginStatistics.logMessage("passport_extraModule", "intent is null or wxCode is null");
            // Outside jsonMode the auth-error text is toasted and passed to onFail; in jsonMode no
            // toast is shown and the callback succeeds with "".
            if (!jsonMode) {
                wxCode = PassportApi.getAppContext().getString(StringRes.psdk_auth_err);
                ToastUtils2.showToast(PassportApi.getAppContext(), wxCode);
                Callback<String> cb = callbackRef.get();
                if (cb != null) {
                    cb.onFail(wxCode);
                }
            } else {
                LoginStatistics.logMessage("passport_extraModule", "obtain wxAuthInfo failed");
                Callback<String> cb = callbackRef.get();
                if (cb != null) {
                    cb.onSuccess("");
                }
            }
        }
    }

    public final void startQqAuth(
            final Callback<String> callback, final boolean jsonMode, final boolean checkUserInfo) {
        // When showQQSdkLogin() is true, the listener installed on LoginHandlerHolder replaces any
        // earlier one and receives the result Bundle; otherwise a ResultCallback is built for the
        // same Bundle handling.
        if (com.iqiyi.passportsdk.bean.ThirdLoginStrategy.showQQSdkLogin()) {
            LoginHandlerHolder instance = LoginHandlerHolder.instance;
            instance.handler = new LoginResultListener() {
                @Override
                public void onLoginResult(Bundle result) {
                    handleQqAuthBundle(PassportExtraModule3.this, result, jsonMode, callback, checkUserInfo);
                }
            };
            Context context = PassportApi.getAppContext();
            Intent intent = new Intent(context, QQAuthActivity.class);
            intent.setFlags(268435456);
            context.startActivity(intent);
        } else {
            ThirdPartyAppHelper helper = ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper;
            Context context = PassportApi.getAppContext();
            ResultCallback<Bundle> iCallback = new ResultCallback<Bundle>() {
                @Override
                public void onFailed(Object obj) {
                    String result = "";
                    // The error text is toasted and returned only outside jsonMode; in jsonMode
                    // the callback fails with "".
                    if (!jsonMode) {
                        result = PassportApi.getAppContext().getString(StringRes.psdk_auth_err);
                        ToastUtils2.showToast(PassportApi.getAppContext(), result);
                    }
                    if (callback != null) {
                        callback.onFail(result);
                    }
                }

                @Override
                public void onSuccess(Bundle result) {
                    handleQqAuthBundle(PassportExtraModule3.this, result, jsonMode, callback, checkUserInfo);
                }
            };

            if (helper == null) {
                throw null;
            } else {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iCallback, "iCallback");
                InstanceHolder instanceHolder = InstanceHolder.instance;
                ServiceHolder serviceHolder = new ServiceHolder(iCallback);
                Intent startQQAuth = new Intent(context, QQAuthActivity.class);
                startQQAuth.setFlags(268435456);
                context.startActivity(startQQAuth);
            }
        }
    }

    public static void handleQqAuthBundle(
            PassportExtraModule3 par,
            Bundle result,
            boolean jsonMode,
            Callback callback,
            boolean isAuthFrom) {
        String iInfo = "";
        // A null Bundle means authorization failed: outside jsonMode the error text is toasted and
        // passed to onFail, and in jsonMode onFail gets "".
        if (result == null) {
            if (!jsonMode) {
                iInfo = PassportApi.getAppContext().getString(StringRes.psdk_auth_err);
                ToastUtils2.showToast(PassportApi.getAppContext(), iInfo);
            }
            if (callback != null) {
                callback.onFail(iInfo);
            }
            return;
        }
        String openId = result.getString("uid");
        String accessToken = result.getString("access_token");
        String expiresIn = result.getString("expires_in");

        if (jsonMode) {
            JSONObject json = new JSONObject();
            try {
                // Missing Bundle entries come back as null and are dropped by put, so a Bundle
                // with none of them yields "{}".
                json.put("uid", openId);
                json.put("access_token", accessToken);
                json.put("expires_in", expiresIn);
            } catch (JSONException ex) {
                FingerPrintUtils.logException(ex);
            }
            iInfo = String.valueOf(json);
            Helpers.logPair("obtainInfoFromQQ : ", iInfo, "passport_extraModule");
            if (callback != null) {
                callback.onSuccess(iInfo);
            }
        } else {
            // 4：QQ
            FingerPrintUtils.queryThirdPartyInfo(
                    4,
                    openId,
                    accessToken,
                    "",
                    new UserProfileCallback(par, callback, isAuthFrom));
        }
    }
}
