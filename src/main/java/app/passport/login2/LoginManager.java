/*
 * Runs the account login lifecycle as one shared instance: it applies a successful login response
 * to the stored user, mirrors the auth cookie into WebView cookies, fetches user and VIP info,
 * renews the auth cookie, and logs out locally and on the server. Most network work builds a
 * PassportRequest, attaches a ResultCallback and hands it to the shared HttpProxy task runner, so
 * results arrive later through callbacks. State is shared through this instance's fields, the
 * UserSession singleton and several shared-preference keys that later calls read back. Listeners
 * hear of a login through notifyLoginSuccess, which syncH5Cookie reaches once the WebView cookie
 * is settled.
 */
package app.passport.login2;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.iface.IPBAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import share.util.ShareUtils;
import account.callback.ActionCallback;
import account.callback.Callback2;
import account.callback.ErrorCallback;
import account.callback.ExtendedCallback;
import account.callback.VerifyCallback;
import passport.session.CustomerServiceHandler;
import account.login.flow.LoginPresenter;
import account.login.flow.LoginResponseHandler;
import app.passport.bridge.api.LoginCallback;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import net.rentarex.proxy.HttpProxy;
import app.passport.parser.LoginResponseParser;
import app.passport.base.parser.impl.VipInfoParser;
import app.passport.helper.AuthChecker;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.SmsConfig;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.login.finger.TraceInfo;
import app.login.secondverify.LoginSecondVerify;
import app.user.session.PlayerConfig;
import app.jobs.JobManagerHolder;
import fingerprint.core.FingerPrintUtils;

/**
 * Obtain through getInstance; the public constructor reads preferences on every call, so a second
 * instance would hold its own copy of the cached fields.
 */
public class LoginManager {

    /**
     * Single listener told of login success and logout, in addition to the UserSession pending
     * listeners.
     */
    public LoginCallback callback;
    public boolean syncing;
    /**
     * Mirror of the SNS_LOGIN_TYPE preference, where -1 means none; writes go through
     * setSnsLoginType so memory and storage agree.
     */
    public int snsLoginType = -1;
    /**
     * Mirror of VERIFICATION_STATE: queryVerificationState2 sets 0 or 1 from the server or -1 on
     * any other code, and getVerificationState may raise it to 1.
     */
    public int verificationState = -1;
    /**
     * Built on the first getUniqueId call and reused for the life of the instance.
     */
    public String uniqueId;

    /**
     * Set from the token field of a successful loginBySmsCode reply.
     */
    public String token;
    /**
     * Set by verifySmsCode2 when the verification type is 2.
     */
    public String smsToken;
    /**
     * Set by verifySmsCode2 for verification types 4 and 5.
     */
    public String verifyToken;
    public String pendingId;
    /**
     * Created lazily by the login-success listener and then reused, so later logins share one
     * retry command.
     */
    public PbRetryCommand userInfoTask;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    public static volatile LoginManager instance;

    public LoginManager() {
        // -101 is a sentinel meaning the key is absent from this store, kept apart from the stored
        // default -1.
        int snsLoginType2 = PassportUtils.getIntValue("SNS_LOGIN_TYPE", -101, "com.iqiyi.passportsdk.SharedPreferences");
        if (snsLoginType2 == -101) {
            // not stored yet: take the value from the default preferences and copy it over
            snsLoginType2 = -1;
            // A ClassCastException from a value stored under another type is swallowed, leaving
            // the type at -1.
            try {
                snsLoginType2 = PassportUtils.getIntValue("SNS_LOGIN_TYPE", -1, "default_sharePreference");
                if (snsLoginType2 != -1) {
                    PassportUtils.putIntValue("SNS_LOGIN_TYPE", snsLoginType2, "com.iqiyi.passportsdk.SharedPreferences");
                }
            } catch (ClassCastException e) {
            }
        }
        this.snsLoginType = snsLoginType2;
        // Read from the store named by getSharedPreferencesName, the same store
        // setVerificationState writes to.
        this.verificationState = PassportUtils.getIntValue("VERIFICATION_STATE", -1, PassportUtils.getSharedPreferencesName());
    }

    /**
     * The unlocked check skips synchronization once the instance exists; the locked check stops
     * two threads from each creating one.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Updates the field and the persisted value together, so the next constructor run reads the
     * same type.
     */
    public void setSnsLoginType(int snsLoginType2) {
        this.snsLoginType = snsLoginType2;
        PassportUtils.putIntValue("SNS_LOGIN_TYPE", snsLoginType2, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Writes the auth cookie, a URL-encoded JSON profile and the user id as P00001, P00002 and
     * P00003 on three cookie domains, then confirms the result with verifyH5Cookie. A null
     * response only records a failed sync. Any Throwable from CookieManager is logged and sent as
     * a pingback instead of propagating to the caller.
     */
    public void syncCookies(UserInfo.LoginResponse loginResponse) {
        if (loginResponse == null) {
            saveSyncCookieResult(false);
            return;
        }
        // A JSONException leaves the object with whichever keys were put before it, and the
        // cookies are still written.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("uid", loginResponse.getUserId());
            jSONObject.put("user_name", loginResponse.uname);
            jSONObject.put("email", loginResponse.email);
            jSONObject.put("nickname", loginResponse.uname);
            jSONObject.put("pru", loginResponse.getUserId());
            jSONObject.put("type", loginResponse.accountType);
            jSONObject.put("pnickname", loginResponse.uname);
        } catch (JSONException e) {
            LoginStatistics.logMessage("PBLoginMgr---> ", e.getMessage());
        }
        String encode = null;
        try {
            encode = URLEncoder.encode(jSONObject.toString(), "utf-8");
        } catch (UnsupportedEncodingException e2) {
            LoginStatistics.logMessage("PBLoginMgr---> ", e2.getMessage());
        }
        try {
            CookieManager instance2 = CookieManager.getInstance();
            instance2.setCookie(".portal.example", "P00001=" + loginResponse.cookie_qencry);
            // P00002 carries the URL-encoded JSON, so the profile's characters fit in a cookie
            // value.
            instance2.setCookie(".portal.example", "P00002=" + encode);
            instance2.setCookie(".portal.example", "P00003=" + loginResponse.getUserId());
            instance2.setCookie(".media.example", "P00001=" + loginResponse.cookie_qencry);
            instance2.setCookie(".media.example", "P00002=" + encode);
            instance2.setCookie(".media.example", "P00003=" + loginResponse.getUserId());
            instance2.setCookie("cms.tv.example", "P00001=" + loginResponse.cookie_qencry);
            instance2.setCookie("cms.tv.example", "P00002=" + encode);
            instance2.setCookie("cms.tv.example", "P00003=" + loginResponse.getUserId());
            verifyH5Cookie();
        } catch (Throwable th) {
            LoginStatistics.logMessage("PBLoginMgr---> ", th.getMessage());
            LoginStatistics.sendAbnormalPingback("", "B0002", "", "", th.getMessage(), "", "", "");
        }
    }

    /**
     * Appends the current epoch millis to the encoded device id; for device id "abc" at millis
     * 1234 the result is "abc1234". Later calls return that same string.
     */
    public String getUniqueId() {
        if (TextUtils.isEmpty(this.uniqueId)) {
            this.uniqueId = StringUtils.urlEncode(StringUtils.getQyDeviceId()) + System.currentTimeMillis();
        }
        return this.uniqueId;
    }

    /**
     * Raises the state to 1 on read when a logged-in user has no phone, persisting it through
     * setVerificationState; otherwise the stored value is returned unchanged.
     */
    public int getVerificationState() {
        if (this.verificationState != 1 && PassportApi.isLoggedIn() && !PassportUtils.hasPhone()) {
            setVerificationState(1);
        }
        return this.verificationState;
    }

    /**
     * Replays a logout whose request failed: logoutRemote saves the cookie under LOGIN_OUT_INFO on
     * failure and removes it on success, so this sends the one saved cookie, with logout type 1.
     */
    public void retryLogoutFromSaved() {
        String stringValue = PassportUtils.getStringValue("LOGIN_OUT_INFO", null, "com.iqiyi.passportsdk.SharedPreferences");
        if (!StringUtils.isEmpty(stringValue)) {
            logoutRemote(stringValue, 1);
        }
    }

    /**
     * Flushes pending cookie writes before reading so the check sees cookies just set; returns
     * whether a P00001 value is present and sends pingback B0000 or B0001 to match.
     */
    public final boolean verifyH5Cookie() {
        CookieManager.getInstance().flush();
        if (!StringUtils.isEmpty(getH5Cookie())) {
            LoginStatistics.sendAbnormalPingback("", "B0000", "", "", "", "", "", "");
            return true;
        }
        LoginStatistics.logMessage("PBLoginMgr---> ", "h5 cookie is empty");
        LoginStatistics.sendAbnormalPingback("", "B0001", "", "", "", "", "", "");
        return false;
    }

    /**
     * The sync flag is reset first, so a later syncH5Cookie requests a fresh cookie even if
     * removal throws.
     */
    public final void clearCookies() {
        saveSyncCookieResult(false);
        try {
            // CookieSyncManager must be created with the app context before its getInstance is
            // called.
            CookieSyncManager.createInstance(PassportApi.getAppContext());
            CookieManager instance2 = CookieManager.getInstance();
            instance2.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            LoginStatistics.logMessage("PBLoginMgr---> ", "removeCookie success");
            // Only the first cookie domain is read back to judge whether removal worked.
            if (StringUtils.isEmpty(instance2.getCookie(".portal.example"))) {
                LoginStatistics.logMessage("PBLoginMgr---> ", "remove cookie success");
                LoginStatistics.sendAbnormalPingback("", "B0003", "", "", "", "", "", "");
                return;
            }
            LoginStatistics.logMessage("PBLoginMgr---> ", "remove cookie failed");
            LoginStatistics.sendAbnormalPingback("", "B0004", "", "", "", "", "", "");
        } catch (Exception e) {
            LoginStatistics.logMessage("PBLoginMgr---> ", "removeCookie failed : " + e.getMessage());
            LoginStatistics.sendAbnormalPingback("", "B0005", "", "", e.getMessage(), "", "", "");
        }
    }

    /**
     * Applies a login response to the stored user. With z2 false, or switch-login mode on, the
     * session's login step data is reset and the cookie stamp updated. With z2 true, switch mode
     * off and z false, the stored auth cookie replaces the response's cookie when one exists. The
     * user is applied through PassportApi.applyUserInfo, whose listener reports success and may
     * start the user-info retry command; verification, VIP and SNS preferences are updated
     * afterwards.
     */
    public final void handleLoginSuccess(boolean z, UserInfo.LoginResponse loginResponse, String areaCode, String phoneNum, String userAccount, final boolean z2, final ActionCallback actionCallback) {
        // Login sign flag that logout2 sets back to false.
        PassportUtils.putBooleanValue("KEY_PSDK_LOGIN_SIGN", true, "com.iqiyi.passportsdk.SharedPreferences");
        if (!z2 || SwitchLoginHelper.enabled) {
            PassportUtils.putStringValue("KEY_LAST_USER_DEVICE_TYPE", StringUtils.getDeviceName(), "com.iqiyi.passportsdk.SharedPreferences");
            UserSession userSession = UserSession.InstanceHolder.instance;
            userSession.loginStep = 0;
            userSession.loginSubStep = 0;
            userSession.loginStepData = null;
            userSession.authCookieUpdateStamp = System.currentTimeMillis();
            PassportUtils.putLongValue("AUTHCOOKIE_UPDATE_STAMP", userSession.authCookieUpdateStamp, "com.iqiyi.passportsdk.SharedPreferences");
            // A pending login way chosen before this login becomes the last login way, and the
            // pending value is cleared so it is not carried into the next login.
            String intentToLogin = FingerLoginHelper.getIntentToLogin();
            if (!StringUtils.isEmpty(intentToLogin)) {
                FingerLoginHelper.setLastLoginWay(intentToLogin);
                FingerLoginHelper.setIntentToLogin("");
            }
        }

        UserInfo userInfo = new UserInfo();
        String authCookie = loginResponse.cookie_qencry;
        // Switch-login mode forces z on, which skips the cookie substitution below and adds the
        // user to the switch list.
        if (SwitchLoginHelper.enabled) {
            z = true;
        }
        if (!z && z2) {
            String cookieQencry = PassportUtils.getCookieQencry();
            if (!StringUtils.isEmpty(cookieQencry)) {
                loginResponse.cookie_qencry = cookieQencry;
                authCookie = cookieQencry;
            }
        }
        userInfo.setAuth(authCookie);
        // Non-empty account, area code and phone arguments win; onGetUserInfo passes empty
        // strings, so its logins take all three from the response.
        userInfo.setUserAccount(!StringUtils.isEmpty(userAccount) ? userAccount : loginResponse.uname);
        userInfo.setAreaCode(!StringUtils.isEmpty(areaCode) ? areaCode : loginResponse.area_code);
        userInfo.setUserPhoneNum(!StringUtils.isEmpty(phoneNum) ? phoneNum : loginResponse.phone);
        userInfo.setUserEmail(loginResponse.email);
        userInfo.setLastIcon(loginResponse.icon);
        userInfo.setLoginResponse(loginResponse);
        userInfo.setUserStatus(UserInfo.UserStatus.LOGIN);

        // Only z2 false logins read the youth config file; a true entry under this user id clears
        // needYouthSet and opens the youth setup route with type 5.
        if (!z2) {
            String userId = loginResponse.getUserId();
            JSONObject youthConfig = app.login.finger.PassportUtils.readJsonFile(app.login.finger.PassportUtils.getModelDir());
            if (youthConfig != null && PassportHelper.getJsonBoolean(youthConfig, userId, false)) {
                UserSession.InstanceHolder.instance.needYouthSet = false;
                QYIntent qYIntent = new QYIntent("iqiyi://router/youth_model_set");
                qYIntent.withParams("type", 5);
                ActivityRouter.getInstance().start(PassportApi.getAppContext(), qYIntent);
            }
        }
        if (!z2 || z) {
            SwitchLoginHelper.Companion.addUser(userInfo, "", 0L, true);
        }

        // Runs once applyUserInfo is done. Login success goes to statistics for every z2 false
        // login and, with z2 true, only in switch mode; actionCallback hears of success in every
        // case.
        RetryListener onUserInfoApplied = new RetryListener() {
            @Override
            public void onRetry() {
                if (z2) {
                    if (SwitchLoginHelper.enabled) {
                        LoginStatistics.sendLoginStagePingback("pssdkhf-lgscs");
                        LoginStatistics.loginSuccess("PmOnGetUserInfo");
                    }
                } else {
                    LoginStatistics.sendLoginStagePingback("pssdkhf-lgscs");
                    LoginStatistics.loginSuccess("PmOnGetUserInfo");
                }
                if (actionCallback != null) {
                    actionCallback.onSuccess();
                }
                // With z2 true the retry command starts only when no retry is running, fewer than
                // 10 retries have run, and the current user's response is degraded; with
                // retryCount at 10, for example, it returns here.
                if (z2) {
                    PbRetryCommand.DegradeChecker degradeChecker = PbRetryCommand.helper;
                    UserInfo user;
                    UserInfo.LoginResponse userResponse;
                    boolean loginResponseDegrade;
                    if (!PbRetryCommand.retrying && PbRetryCommand.retryCount < 10
                            && (user = PassportApi.getCurrentUser()) != null
                            && (userResponse = user.getLoginResponse()) != null) {
                        loginResponseDegrade = userResponse.isDegrade;
                    } else {
                        loginResponseDegrade = false;
                    }
                    // only a degraded login response needs the user info to be fetched again
                    if (!loginResponseDegrade) {
                        return;
                    }
                }
                // A z2 false login resets the retry count, so the new user gets the full 10
                // attempts.
                if (!z2) {
                    PbRetryCommand.DegradeChecker degradeChecker2 = PbRetryCommand.helper;
                    PbRetryCommand.retryCount = 0;
                }

                LoginStatistics.logMessage("PBLoginMgr---> ", "tryToObtainUserInfoInterval start");
                if (userInfoTask == null) {
                    userInfoTask = new PbRetryCommand();
                }
                userInfoTask.retry();
            }
        };
        // The second argument is true only for z2 false logins.
        PassportApi.applyUserInfo(userInfo, !z2, onUserInfoApplied);
        // A bound phone or bind_type "3" or "4" counts as verified, so the state becomes 1; a
        // state already at 1 is left alone.
        if (getVerificationState() != 1 && (!StringUtils.isEmpty(loginResponse.phone) || "3".equals(loginResponse.bind_type) || "4".equals(loginResponse.bind_type))) {
            LoginManager.getInstance().setVerificationState(1);
        }
        PassportUtils.putBooleanValue("LOGIN_MAIL_ACTIVATED", "1".equals(loginResponse.activated), "com.iqiyi.passportsdk.SharedPreferences");
        PassportUtils.putStringValue("LATEST_LOGIN_USER_ID", loginResponse.getUserId(), "com.iqiyi.passportsdk.SharedPreferences");
        // LAST_LOGIN_IS_VIP becomes true when the user holds any of these VIP type codes.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("1");
        arrayList.add("3");
        arrayList.add("4");
        arrayList.add("16");
        arrayList.add("13");
        arrayList.add("14");
        PassportUtils.putBooleanValue("LAST_LOGIN_IS_VIP", PassportUtils.hasAnyVipType(arrayList), "com.iqiyi.passportsdk.SharedPreferences");
        if (PassportUtils.getEmailActivationState() == -1) {
            LoginManager.getInstance().setSnsLoginType(0);
        }
    }

    /**
     * Requests an SMS code. The shared SmsConfig is reset on every call and then given the channel
     * and action; CheckEnvCallback receives it with the caller's callback to handle the reply.
     * lastLoginPhone is sent only when the session has one, otherwise an empty string.
     */
    public void sendSmsCode(int requestType, String phone, String areaCode, String envToken, ExtendedCallback extendedCallback) {
        String lastLoginPhone = "";
        if (UserSession.InstanceHolder.instance.hasLastLoginPhone()) {
            lastLoginPhone = UserSession.InstanceHolder.instance.lastLoginPhone;
        }
        SmsConfig smsConfig = SmsConfig.instance;
        smsConfig.reset();
        if (!StringUtils.isEmpty("psms")) {
            smsConfig.channel = "psms";
        }
        smsConfig.action = "secure_send_cellphone_authcode";
        LoginStatistics.verifyBegin("");
        // Normalized before encryption; the logged-in branch below does not send it.
        String normalizeValue = StringUtils.getNumericOrEmpty(phone);
        PassportRequest passportRequest;
        // Logged out or in switch-login mode, the phone is normalized, RSA-encrypted and sent;
        // logged in, the stored auth cookie identifies the user and phone is not sent.
        if (!PassportApi.isLoggedIn() || SwitchLoginHelper.enabled) {
            passportRequest = PassportApi.getPassportApi().getSmsCodeWithVcode(requestType, LoginStatistics.rsaEncrypt(normalizeValue), areaCode, "1", "", envToken, lastLoginPhone);
        } else {
            String cookieQencry = PassportUtils.getCookieQencry();
            passportRequest = PassportApi.getPassportApi().getSmsCodeNoPhone(requestType, areaCode, "1", cookieQencry, envToken, lastLoginPhone, "0");
        }
        passportRequest.callback = new CheckEnvCallback(this, smsConfig, extendedCallback);
        ((HttpProxy) PassportApi.getTaskRunner()).execute(passportRequest);
    }

    /**
     * Persists whether the WebView cookie sync worked; syncH5Cookie reads this flag to decide
     * whether it may skip a new cookie request.
     */
    public final void saveSyncCookieResult(boolean z) {
        PassportUtils.putBooleanValue("KEY_RECORD_SYNC_COOKIE_RESULT", z, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Null-safe failure forwarder used by the cookie callbacks.
     */
    public final void notifyFailure(Callback2<String> callback2, String str) {
        if (callback2 != null) {
            callback2.onFailed(str);
        }
    }

    /**
     * Makes sure WebView holds a valid cookie before login success is announced. With no logged-in
     * user or no auth cookie, cookies are cleared and success is announced at once. The request is
     * skipped only if the last sync worked, str equals the current auth cookie and WebView still
     * has P00001; then only retryListener runs and notifyLoginSuccess is not called. Otherwise a
     * cookie is requested: success announces the login, failure posts LoginCompleteTask on the
     * Passport job queue.
     */
    public void syncH5Cookie(final String str, final UserInfo userInfo, final boolean z, final RetryListener retryListener) {
        if (userInfo == null || userInfo.getUserStatus() != UserInfo.UserStatus.LOGIN) {
            clearCookies();
            notifyLoginSuccess(z, retryListener);
            return;
        }
        String str2 = userInfo.getLoginResponse() != null ? userInfo.getLoginResponse().cookie_qencry : null;
        if (StringUtils.isEmpty(str2)) {
            clearCookies();
            notifyLoginSuccess(z, retryListener);
            return;
        }
        boolean booleanValue = PassportUtils.getBooleanValue("KEY_RECORD_SYNC_COOKIE_RESULT", false, "com.iqiyi.passportsdk.SharedPreferences");
        boolean z2 = !StringUtils.isEmpty(getH5Cookie());
        if (!booleanValue || !str2.equals(str) || !z2) {
            Callback2<String> cookieCallback = new Callback2<String>() {
                @Override
                public void onSuccess(String str) {
                    LoginStatistics.logMessage("PBLoginMgr---> ", "create cookie for h5 successful");
                    notifyLoginSuccess(z, retryListener);
                }

                @Override
                public void onFailed(String str) {
                    LoginStatistics.logMessage("PBLoginMgr---> ", "create cookie for h5 failed");
                    JobManagerHolder.post(new LoginCompleteTask(LoginManager.this, userInfo, z, retryListener), "Passport");
                }
            };
            CookieAcquireCallback cookieAcquireCallback = new CookieAcquireCallback(this, cookieCallback);
            PassportApi.getConfig();
            // The cached unique id tags the cookie request, so repeated syncs send the same value.
            String uniqueId2 = getUniqueId();
            PassportRequest<JSONObject> requestAuthcookie2ForOther = PassportApi.getPassportApi().requestAuthcookie2ForOther(str2, "", "454", uniqueId2, true);
            requestAuthcookie2ForOther.callback = new CookieHeaderCallback(this, cookieAcquireCallback);
            ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(requestAuthcookie2ForOther, null);
            return;
        }
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    /**
     * Keeps the field and the persisted VERIFICATION_STATE in step; the constructor reads the
     * persisted value back.
     */
    public void setVerificationState(int value) {
        this.verificationState = value;
        PassportUtils.putIntValue("VERIFICATION_STATE", value, PassportUtils.getSharedPreferencesName());
    }

    /**
     * Returns the P00001 value from the first cookie domain. The string is split on ";" and each
     * part on "=", with the key trimmed; "a=1; P00001=xyz" gives "xyz". A value that contains "="
     * keeps only the text before its next "=". Returns "" when no cookies can be read and null
     * when cookies exist but none is named P00001.
     */
    public String getH5Cookie() {
        String cookies;
        try {
            // Any Throwable here is logged and treated as no cookies.
            cookies = CookieManager.getInstance().getCookie(".portal.example");
        } catch (Throwable th) {
            FingerPrintUtils.logThrowable(th);
            cookies = null;
        }
        LoginStatistics.logMessage("PBLoginMgr---> ", "current webview cookie is : " + (StringUtils.isEmpty(cookies) ? "empty" : "present"));
        if (StringUtils.isEmpty(cookies)) {
            return "";
        }
        String[] split = cookies.split(";");
        if (split == null || split.length == 0) {
            LoginStatistics.logMessage("PBLoginMgr---> ", "cookie is null or length is zero ,so return false");
            return "";
        }
        HashMap hashMap = new HashMap();
        for (String entry : split) {
            if (!StringUtils.isEmpty(entry)) {
                String[] split2 = entry.split("=");
                if (split2 != null && split2.length >= 2 && split2[0] != null) {
                    hashMap.put(split2[0].trim(), split2[1]);
                }
            }
        }
        return (String) hashMap.get("P00001");
    }

    /**
     * Announces login success. With z false only retryListener runs. Otherwise listeners hear in
     * this order: the event bus when enabled, the callback field, each UserSession pending task
     * (the list is then cleared so none fires twice), the session's login callback, then the
     * pending request, which runs once and is dropped. retryListener runs last on both paths.
     */
    public final void notifyLoginSuccess(boolean z, RetryListener retryListener) {
        LoginStatistics.logMessage("PBLoginMgr---> ", "sendLoginSuccessCallback, send is : " + z);
        if (!z) {
            LoginStatistics.logMessage("PBLoginMgr---> ", "sendLoginSuccessCallback has send, so return");
            if (retryListener != null) {
                retryListener.onRetry();
                return;
            }
            return;
        }
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new PlayerConfig(1));
        }

        if (callback != null) {
            LoginStatistics.logMessage("PBLoginMgr---> ", "sendLoginSuccessCallback on All");
            callback.onLoginSuccess();
        }

        final UserSession instance2 = UserSession.InstanceHolder.instance;
        if (instance2 != null && instance2.pendingTasks != null) {
            for (final LoginCallback loginSuccess : instance2.pendingTasks) {
                if (loginSuccess != null) {
                    loginSuccess.onLoginSuccess();
                }
            }
            UserSession.InstanceHolder.instance.clearPendingTasks();
        }

        // The caller waiting on this sign-in (openLogin and the like) hears of it too.
        if (instance2 != null && instance2.loginCallback != null) {
            instance2.loginCallback.onLoginSuccess();
        }

        if (instance2 != null && instance2.pendingRequest != null) {
            LoginStatistics.logMessage("PBLoginMgr---> ", "sendLoginSuccessCallback call loginSuccess");
            instance2.pendingRequest.execute();
            instance2.pendingRequest = null;
        }
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    /**
     * Replaces the stored auth cookie only for a logged-in user outside switch mode, and only with
     * a non-empty value that differs; the user info is copied, edited and saved back rather than
     * changed in place.
     */
    public void updateAuthCookie(String authCookie) {
        if (PassportApi.isLoggedIn() && !StringUtils.isEmpty(authCookie) && !authCookie.equals(PassportUtils.getCookieQencry()) && (!SwitchLoginHelper.enabled)) {
            UserInfo info = PassportApi.copyUserInfo();
            info.getLoginResponse().cookie_qencry = authCookie;
            PassportApi.saveUserInfo(info);
        }
    }

    /**
     * Asks the server for a fresh auth cookie, limited per user by a timestamp key that includes
     * the user id. With z true the caller learns why a call was refused, P998 when logged out or
     * P999 when too soon; with z false refusals are silent. Network failures and replies without a
     * code call onCancel.
     */
    public void renewAuthcookie2(String authCookie, final ActionCallback actionCallback, boolean z) {
        if (!PassportApi.isLoggedIn()) {
            if (z && actionCallback != null) {
                actionCallback.onFailed("P998", "current is logout");
            }
            return;
        }
        // -101 marks the key absent from the passport store, so an older stamp in the default
        // store is used; with neither, 0 lets the renewal run.
        final String str = "Last_RenewAuthcookie_Time_" + PassportUtils.getUserId2();
        long j = PassportUtils.getLongValue(str, -101L, "com.iqiyi.passportsdk.SharedPreferences");
        if (j == -101L) {
            j = PassportUtils.getLongValue(str, 0L, "default_sharePreference");
        }
        // For example, a stamp of 1,000 and a current time of 86,400,999 give a gap of 86,399,999,
        // under the limit, so the call is refused.
        long currentTimeMillis = System.currentTimeMillis();
        // at most one renewal per 24 hours
        if (currentTimeMillis - j < 86400000L) {
            if (z && actionCallback != null) {
                actionCallback.onFailed("P999", "renew authcookie count > 1 in 24 hours, so return");
            }
            return;
        }
        PassportRequest<JSONObject> renewAuthcookie = PassportApi.getPassportApi().renewAuthcookie(authCookie, "", StringUtils.getQyDeviceId(), StringUtils.getQiyiId());
        renewAuthcookie.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onFailed(Object obj) {
                if (actionCallback != null) {
                    actionCallback.onCancel();
                }
            }

            @Override
            public void onSuccess(JSONObject jSONObject) {
                String jsonString = PassportHelper.getJsonString(jSONObject, "code");
                PassportHelper.getJsonString(jSONObject, "msg");
                if (StringUtils.isEmpty(jsonString)) {
                    if (actionCallback != null) {
                        actionCallback.onCancel();
                    }
                } else if (AuthChecker.isCookieInvalidCode(jsonString)) {
                    // An invalid-cookie code logs the user out with z true, so no remote logout
                    // request is sent, before failure is reported.
                    logout2(true, UserInfo.UserStatus.LOGOUT, false, 1);
                    if (actionCallback != null) {
                        // The stamp is written only when a callback was given, so renewals without
                        // one leave the 24-hour wait unstarted.
                        PassportUtils.putLongValue(str, System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                        actionCallback.onFailed(jsonString, jSONObject.optString("msg"));
                    }
                } else {
                    // The new cookie arrives as the data string and goes through updateAuthCookie,
                    // which ignores it if it equals the stored one.
                    String optString = jSONObject.optString("data");
                    if (!StringUtils.isEmpty(optString)) {
                        updateAuthCookie(optString);
                    }
                    if (actionCallback != null) {
                        PassportUtils.putLongValue(str, System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                        actionCallback.onSuccess();
                    }
                }
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).execute(renewAuthcookie);
    }

    /**
     * Delegates to fetchUserInfo with its first and fourth flags false.
     */
    public void getUserInfo(String str, boolean z, String str2, boolean z2, ActionCallback actionCallback) {
        fetchUserInfo(false, str, z2, false, actionCallback);
    }

    /**
     * Requests the profile, VIP list and related fields for str, or for the stored auth cookie
     * when str is empty. The login state is captured before the request goes out, so
     * LoginResultHandler compares against the state at request time. The reply is parsed by
     * LoginResponseParser before it reaches the handler.
     */
    public void fetchUserInfo(boolean z, String str, boolean z2, boolean z3, ActionCallback actionCallback) {
        boolean notLoggedIn = !PassportApi.isLoggedIn();
        boolean loggedIn = PassportApi.isLoggedIn();
        String authCookie = StringUtils.isEmpty(str) ? PassportUtils.getCookieQencry() : str;
        String appVersion = StringUtils.getVersionName(PassportApi.getAppContext());
        PassportRequest<UserInfo.LoginResponse> info = PassportApi.getPassportApi().info(authCookie, 0, 1,
                "userinfo,vip_list,update_items,reginfo,icon_pendant,sports,auditing,private,encrypt_id",
                appVersion == null ? "" : appVersion, "1", "5.0");
        // Set only when z3 is true, to skip the request cache.
        if (z3) {
            info.ignoreCache = true;
        }
        info.parser = new LoginResponseParser(0);
        info.callback = new LoginResultHandler(this, notLoggedIn, z2, authCookie, z, loggedIn, actionCallback);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(info, null);
    }

    /**
     * Logs the current user out locally and, with z false, on the server. With z true an
     * AuthStatusCheckTask is posted instead of a logout request. With z false, z2 sends a logout
     * whose result feeds LoginInfoSaver, otherwise logoutRemote runs with type i. Stored tokens
     * are then cleared, a logged-out user keeping account, area code, phone, email and icon is
     * applied with status cVar, and the callback and pending tasks are told.
     */
    public void logout2(boolean z, UserInfo.UserStatus cVar, boolean z2, int i) {
        boolean isYouthModelOpen = PassportHelper.isYouthModelOpen();
        // In youth mode a call with z false ends here, before any logout work.
        if (isYouthModelOpen) {
            if (!z) {
                if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
                    throw null;
                }
                return;
            } else if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
                throw null;
            }
        }

        // Youth data is refreshed for the outgoing user id while it can still be read.
        app.login.finger.PassportUtils.refreshYouthData(PassportUtils.getUserId2(), isYouthModelOpen);
        UserInfo currentUser = PassportApi.getCurrentUser();
        if (!z) {
            if (z2) {
                String cookieQencry = PassportUtils.getCookieQencry();
                if (!StringUtils.isEmpty(cookieQencry) && PassportApi.isLoggedIn()) {
                    String icon = PassportApi.getCurrentUser().getLoginResponse().icon;
                    String uname = PassportApi.getCurrentUser().getLoginResponse().uname;
                    String phone = PassportApi.getCurrentUser().getLoginResponse().phone;
                    String userId = PassportApi.getCurrentUser().getLoginResponse().getUserId();
                    long currentTimeMillis = System.currentTimeMillis();
                    String vipCode = "";
                    // The VIP code handed to LoginInfoSaver comes from the last list entry whose
                    // type is special and whose status parses above 0; with no match it stays
                    // empty.
                    for (int i2 = 0; i2 < PassportApi.getCurrentUser().getLoginResponse().mVipList.size(); i2++) {
                        UserInfo.VipListBean vipListBean = PassportApi.getCurrentUser().getLoginResponse().mVipList.get(i2);
                        if (PassportUtils.isSpecialType(vipListBean.type) && ShareUtils.parseIntSafe(vipListBean.status) > 0) {
                            vipCode = vipListBean.code;
                        }
                    }
                    LoginInfoSaver loginInfoSaver = new LoginInfoSaver(this, icon, uname, phone, vipCode, userId, currentTimeMillis, cookieQencry);
                    logoutWithResult(cookieQencry, loginInfoSaver, i);
                }
            } else {
                logoutRemote(PassportUtils.getCookieQencry(), i);
            }

            // The user leaves the switch-login list only on the z false path.
            SwitchLoginHelper.Companion companion = SwitchLoginHelper.Companion;
            UserInfo.LoginResponse currentResponse = currentUser.getLoginResponse();
            if (currentResponse != null) {
                String userId = currentResponse.getUserId();
                if (userId != null) {
                    companion.removeUser(userId);
                }
            }
            LoginStatistics.logLogout(true, z2, "" + i);
        } else {
            JobManagerHolder.post(new AuthStatusCheckTask(this), "Passport");
        }

        PassportUtils.putBooleanValue("KEY_PSDK_LOGIN_SIGN", false, "com.iqiyi.passportsdk.SharedPreferences");
        PassportUtils.putStringValue("KEY_LAST_USER_DEVICE_TYPE", "", "com.iqiyi.passportsdk.SharedPreferences");
        // Counts logouts across runs, starting from 0 when the key is absent.
        PassportUtils.putIntValue("ACTIVE_LOGOUT_COUNT", PassportUtils.getIntValue("ACTIVE_LOGOUT_COUNT", 0, "com.iqiyi.passportsdk.SharedPreferences") + 1, "com.iqiyi.passportsdk.SharedPreferences");
        LoginStatistics.logMessage("PBLoginMgr---> ", "logout so refresh all token data");
        // Clears all stored token data so nothing from the old session carries over.
        PassportUtils.putLongValue("passport_expires_in", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        PassportUtils.putStringValue("passport_refresh_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        PassportUtils.putStringValue("passport_access_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        PassportUtils.putLongValue("passport_save_time", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        UserInfo userInfo = new UserInfo();

        // Posted with the outgoing user before the logged-out user is applied.
        JobManagerHolder.post(new LogoutCacheTask(this, currentUser), "Passport");

        userInfo.setUserAccount(currentUser.getUserAccount());
        userInfo.setAreaCode(currentUser.getAreaCode());
        userInfo.setUserPhoneNum(currentUser.getUserPhoneNum());
        userInfo.setUserEmail(currentUser.getUserEmail());
        String lastIcon = currentUser.getLastIcon();
        // Falls back to the response icon when no last icon was saved.
        userInfo.setLastIcon(StringUtils.isEmpty(lastIcon) && currentUser.getLoginResponse() != null ? currentUser.getLoginResponse().icon : lastIcon);
        userInfo.setUserStatus(cVar);
        // The logged-out response gets all four VIP objects set rather than null.
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        loginResponse.vip = new UserInfo.Vip();
        loginResponse.tennisVip = new UserInfo.TennisVip();
        loginResponse.funVip = new UserInfo.FunVip();
        loginResponse.sportVip = new UserInfo.SportVip();
        userInfo.setLoginResponse(loginResponse);
        if (currentUser.getLoginResponse() != null) {
            String userId2 = currentUser.getLoginResponse().getUserId();
            if (!StringUtils.isEmpty(userId2)) {
                PassportUtils.putStringValue("LOGOUT_UID_LAST_SAVE", userId2, "com.iqiyi.passportsdk.SharedPreferences");
            }
            String string = PassportUtils.getStringValue("SUCCESS_LOGIN_USER_PHONE", "", PassportHelper.getSpName(userId2));
            // The fingerprint user id and phone are kept only when a fingerprint login is
            // registered; otherwise both keys are blanked.
            boolean booleanValue = PassportUtils.getBooleanValue("KEY_FINGER_ALREADY_REGISTER", false, "com.iqiyi.passportsdk.SharedPreferences");
            PassportUtils.putStringValue("KEY_FINGER_USER_ID", booleanValue ? userId2 : "", "com.iqiyi.passportsdk.SharedPreferences");
            PassportUtils.putStringValue("KEY_FINGER_PHONE_NUM", booleanValue ? string : "", "com.iqiyi.passportsdk.SharedPreferences");
        }
        // Once the logged-out user is applied, CacheRefreshTask is posted on the Passport queue.
        RetryListener onLogoutApplied = new RetryListener() {
            @Override
            public void onRetry() {
                JobManagerHolder.post(new CacheRefreshTask(LoginManager.this), "Passport");
            }
        };
        PassportApi.applyUserInfo(userInfo, false, onLogoutApplied);
        PassportUtils.putBooleanValue("LOGIN_MAIL_ACTIVATED", false, "com.iqiyi.passportsdk.SharedPreferences");
        // Returns the SNS type in memory and storage to -1, the value a fresh instance uses when
        // none is stored.
        LoginManager.getInstance().setSnsLoginType(-1);

        if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
            throw null;
        }
        if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
            throw null;
        }
        if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
            throw null;
        }
        if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
            throw null;
        }

        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new PlayerConfig(2));
        }
        if (callback != null) {
            callback.onLogout();
        }
        // Each pending task is told of the logout and the list is then cleared.
        List<LoginCallback> pendingTasks = UserSession.InstanceHolder.instance.pendingTasks;
        if (pendingTasks != null) {
            for (final LoginCallback logout : pendingTasks) {
                if (logout != null) {
                    logout.onLogout();
                }
            }
            UserSession.InstanceHolder.instance.clearPendingTasks();
        }
    }

    /**
     * Sends a logout for the auth cookie str; an empty str does nothing. Failure stores str under
     * LOGIN_OUT_INFO and success removes it, the value retryLogoutFromSaved replays.
     */
    public final void logoutRemote(final String str, int logoutType) {
        if (StringUtils.isEmpty(str)) {
            return;
        }

        PassportRequest<JSONObject> logout = PassportApi.getPassportApi().logout(str, "", logoutType);
        ResultCallback<JSONObject> logoutCallback = new ResultCallback<JSONObject>() {
            @Override
            public void onFailed(Object data) {
                // keep the cookie so the logout can be retried later
                PassportUtils.putStringValue("LOGIN_OUT_INFO", str, "com.iqiyi.passportsdk.SharedPreferences");
            }

            @Override
            public void onSuccess(JSONObject data) {
                FingerPrintUtils.removePref(PassportApi.getAppContext(), "LOGIN_OUT_INFO", "com.iqiyi.passportsdk.SharedPreferences");
            }
        };
        logout.callback = logoutCallback;
        ((HttpProxy) PassportApi.getTaskRunner()).execute(logout);
    }

    /**
     * Sends a logout with the "4" argument and reports the outcome: A00000 passes the data object
     * to onSuccess, any other code goes to onFailed with code and msg, and a network failure calls
     * onException with null. An empty cookie sends nothing and calls no callback.
     */
    public void logoutWithResult(String str, final ErrorCallback<JSONObject> errorCallback, int i) {
        if (StringUtils.isEmpty(str)) {
            return;
        }
        PassportRequest<JSONObject> logout = PassportApi.getPassportApi().logout(str, "4", i);
        ResultCallback<JSONObject> logoutCallback = new ResultCallback<JSONObject>() {
            @Override
            public void onFailed(Object obj) {
                if (errorCallback != null) {
                    errorCallback.onException(null);
                }
            }

            @Override
            public void onSuccess(JSONObject jSONObject) {
                String jsonString = PassportHelper.getJsonString(jSONObject, "code");
                String jsonString2 = PassportHelper.getJsonString(jSONObject, "msg");
                if ("A00000".equals(jsonString)) {
                    JSONObject jsonObject = PassportHelper.getJsonObject(jSONObject, "data");
                    if (errorCallback != null) {
                        errorCallback.onSuccess(jsonObject);
                        return;
                    }
                    return;
                }
                if (errorCallback != null) {
                    errorCallback.onFailed(jsonString, jsonString2);
                }
            }
        };
        logout.callback = logoutCallback;
        ((HttpProxy) PassportApi.getTaskRunner()).execute(logout);
    }

    /**
     * Fetches VIP info for a login response and then finishes the login through onGetUserInfo
     * whether or not the fetch works. On success the VIP list and the four VIP objects replace
     * those in loginResponse and msg is cleared; on failure, or a result that is not a
     * LoginResponse, msg and the VIP codes are set to "A00301" and the login still completes.
     */
    public final void fetchVipInfo(final boolean z, final UserInfo.LoginResponse loginResponse, final boolean z2, final LoginResponseHandler loginResponseHandler, final ActionCallback actionCallback) {
        ResultCallback<Object> resultCallback = new ResultCallback<Object>() {
            @Override
            public void onFailed(Object obj) {
                loginResponse.msg = "A00301";
                loginResponse.tennisVip.code = "A00301";
                loginResponse.vip.code = "A00301";
                loginResponse.funVip.code = "A00301";
                loginResponse.sportVip.code = "A00301";
                complete();
            }

            // Finishes the login first, then tells the login listener; loginResponseHandler must
            // be a LoginPresenter.ResponseListener or the cast throws.
            public final void complete() {
                // Empty area code, phone and account make handleLoginSuccess take all three from
                // the response.
                onGetUserInfo(z, loginResponse, "", "", "", z2, actionCallback);
                if (loginResponseHandler != null) {
                    LoginPresenter.ResponseListener adapter = (LoginPresenter.ResponseListener) loginResponseHandler;
                    adapter.presenter.view.hideLoading();
                    adapter.presenter.view.onLoginSuccess();
                }
            }

            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof UserInfo.LoginResponse) {
                    UserInfo.LoginResponse vipResponse = (UserInfo.LoginResponse) obj;
                    UserInfo.LoginResponse loginResponse2 = loginResponse;
                    loginResponse2.mVipList = vipResponse.mVipList;
                    loginResponse2.tennisVip = vipResponse.tennisVip;
                    loginResponse2.vip = vipResponse.vip;
                    loginResponse2.funVip = vipResponse.funVip;
                    loginResponse2.sportVip = vipResponse.sportVip;
                    loginResponse2.msg = "";
                    complete();
                    return;
                }
                onFailed(null);
            }
        };
        if (PassportApi.getConfig() == null) {
            throw null;
        }
        if ((CustomerServiceHandler) PassportApi.getPassportConfig() == null) {
            throw null;
        }
        String platform;
        // Pad builds and phone builds send different platform values.
        if (StringUtils.isPadPackage(PassportApi.getAppContext())) {
            if ((CustomerServiceHandler) PassportApi.getPassportConfig() == null) {
                throw null;
            }
            platform = "02022001010000000000";
        } else {
            platform = "02023151010000000000";
        }

        // A new message id for each request: the prefix plus a UUID with its hyphens removed, 32
        // hex characters.
        String messageId = "GphoneBaseline_" + UUID.randomUUID().toString().replaceAll("-", "");
        HashMap params = new HashMap();
        params.put("platform", platform);
        params.put("appVersion", StringUtils.getVersionName(PassportApi.getAppContext()));
        params.put("bizSource", "GphoneBaseline");
        params.put("messageId", messageId);
        params.put("version", "5.0");
        HashMap headers = new HashMap();
        // The cookie comes from the response being applied, not from the stored user.
        headers.put("Cookie", "P00001=" + loginResponse.cookie_qencry);

        PassportRequest baseline = new PassportRequest<>();
        baseline.method = 1;
        baseline.url = "https://vinfo.vip.portal.example/external/vip_info";
        baseline.retryCount = 2;
        baseline.params = params;
        baseline.timeout = 500;
        baseline.parser = new VipInfoParser();
        baseline.headers = headers;
        baseline.callback = new LoginResponseCallback(this, resultCallback);
        ((HttpProxy) PassportApi.getTaskRunner()).execute(baseline);
    }

    /**
     * Verifies an SMS code. The phone hint is the session's verifyPhone, else the last login
     * phone, else "". On A00000 the returned token is kept by type i, 4 or 5 in verifyToken and 2
     * in smsToken, other types dropped, and any verifyPhoneResult is parsed into the session
     * before onSuccess. Other codes go to onFailed, network failures to onCancel.
     */
    public void verifySmsCode2(String str, String str2, String str3, final int i, final ActionCallback actionCallback) {
        String cookieQencry = PassportUtils.getCookieQencry();
        String encodeValue = !TextUtils.isEmpty(UserSession.InstanceHolder.instance.verifyPhone) ? UserSession.InstanceHolder.instance.verifyPhone
                : UserSession.InstanceHolder.instance.hasLastLoginPhone() ? UserSession.InstanceHolder.instance.lastLoginPhone : "";
        String normalizeValue = StringUtils.getNumericOrEmpty(str3);
        PassportRequest<JSONObject> verifySmsCode = PassportApi.getService(IPBAPI.class).verifySmsCode(str, str2, normalizeValue, String.valueOf(i), cookieQencry, "1", encodeValue);

        ResultCallback<JSONObject> resultCallback = new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                String jsonString = PassportHelper.getJsonString(jSONObject, "code");
                if ("A00000".equals(jsonString)) {
                    JSONObject jsonObject = PassportHelper.getJsonObject(jSONObject, "data");
                    if (jsonObject != null) {
                        String jsonString2 = PassportHelper.getJsonString(jsonObject, "token");
                        if (i == 4 || i == 5) {
                            verifyToken = jsonString2;
                        } else if (i == 2) {
                            smsToken = jsonString2;
                        }
                        JSONObject jsonObject2 = PassportHelper.getJsonObject(jsonObject, "verifyPhoneResult");
                        if (jsonObject2 != null) {
                            VerifyPhoneResult verifyPhoneResult = new VerifyPhoneResult();

                            // optInt and optString give 0 and "" for missing keys, so absent flags
                            // read as 0.
                            verifyPhoneResult.newUser = jsonObject2.optInt("newUser");
                            verifyPhoneResult.toBind = jsonObject2.optInt("toBind");
                            verifyPhoneResult.notAllowBindOld = jsonObject2.optInt("notAllowBindOld");
                            verifyPhoneResult.bindType = jsonObject2.optInt("bind_type");
                            verifyPhoneResult.accountType = jsonObject2.optString("accountType");
                            verifyPhoneResult.name = jsonObject2.optString("name");

                            UserSession.InstanceHolder.instance.verifyPhoneResult = verifyPhoneResult;
                        }
                    }
                    if (actionCallback != null) {
                        actionCallback.onSuccess();
                    }
                } else if (actionCallback != null) {
                    actionCallback.onFailed(jsonString, PassportHelper.getJsonString(jSONObject, "msg"));
                }
            }

            @Override
            public void onFailed(Object obj) {
                if (actionCallback != null) {
                    actionCallback.onCancel();
                }
            }
        };
        verifySmsCode.callback = resultCallback;
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(verifySmsCode, null);
    }

    /**
     * Queries the verification state for str or the stored cookie and maps the reply: P00807 gives
     * 0 and A00000 gives 1, both reported as success; any other code sets -1 and reports failure.
     * Each branch persists the state before the callback runs.
     */
    public void queryVerificationState2(String str, final ActionCallback actionCallback) {
        PassportRequest<JSONObject> queryVerificationState = PassportApi.getPassportApi().queryVerificationState(StringUtils.isEmpty(str) ? PassportUtils.getCookieQencry() : str);
        queryVerificationState.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onFailed(Object obj) {
                if (actionCallback != null) {
                    actionCallback.onCancel();
                }
            }

            @Override
            public void onSuccess(JSONObject jSONObject) {
                String optString = jSONObject.optString("code");
                if ("P00807".equals(optString)) {
                    setVerificationState(0);
                    if (actionCallback != null) {
                        actionCallback.onSuccess();
                    }
                } else if ("A00000".equals(optString)) {
                    setVerificationState(1);
                    if (actionCallback != null) {
                        actionCallback.onSuccess();
                    }
                } else {
                    setVerificationState(-1);
                    if (actionCallback != null) {
                        actionCallback.onFailed(optString, jSONObject.optString("msg"));
                    }
                }
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).execute(queryVerificationState);
    }

    /**
     * Updates the user-reach setting to i; without sending a request it fails with P800 when
     * logged out or when the stored auth cookie is empty.
     */
    public void updateUserReach(int i, final ActionCallback actionCallback) {
        if (!PassportApi.isLoggedIn()) {
            if (actionCallback != null) {
                actionCallback.onFailed("P800", "user logout");
            }
            return;
        }
        String cookieQencry = PassportUtils.getCookieQencry();
        if (StringUtils.isEmpty(cookieQencry)) {
            if (actionCallback != null) {
                actionCallback.onFailed("P800", "authCookie is null");
            }
            return;
        }
        PassportRequest<JSONObject> updateInfoUserReach = PassportApi.getPassportApi().updateInfoUserReach(cookieQencry, i);
        updateInfoUserReach.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onFailed(Object obj) {
                if (actionCallback != null) {
                    actionCallback.onCancel();
                }
            }

            @Override
            public void onSuccess(JSONObject jSONObject) {
                String optString = jSONObject.optString("code");
                if (actionCallback != null) {
                    if ("A00000".equals(optString)) {
                        actionCallback.onSuccess();
                    } else {
                        actionCallback.onFailed(optString, jSONObject.optString("msg"));
                    }
                }
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).execute(updateInfoUserReach);
    }

    /**
     * Asks whether the user can be reached. actionCallback is called on every path without a null
     * check, so it must be non-null. userReachable 1 gives onSuccess; 0 gives onFailed with "0" as
     * the message, so callers can tell it from a server message; other codes or missing data give
     * onFailed with the server msg. Logged out, network failure or a null body give onCancel.
     */
    public void checkUserReach(final ActionCallback actionCallback) {
        if (!PassportApi.isLoggedIn()) {
            actionCallback.onCancel();
            return;
        }
        PassportRequest<JSONObject> authTask = PassportApi.getPassportApi().authTask(PassportUtils.getCookieQencry(), "show_user_reach");
        authTask.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onFailed(Object obj) {
                actionCallback.onCancel();
            }

            @Override
            public void onSuccess(JSONObject jSONObject) {
                if (jSONObject == null) {
                    actionCallback.onCancel();
                    return;
                }
                String optString = jSONObject.optString("code");
                if ("A00000".equals(optString)) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    if (optJSONObject != null) {
                        JSONObject optJSONObject2 = optJSONObject.optJSONObject("userinfo");
                        if (optJSONObject2 != null && optJSONObject2.optInt("userReachable") == 1) {
                            actionCallback.onSuccess();
                            return;
                        } else if (optJSONObject2 != null && optJSONObject2.optInt("userReachable") == 0) {
                            actionCallback.onFailed(optString, "0");
                            return;
                        } else {
                            actionCallback.onFailed(optString, jSONObject.optString("msg"));
                            return;
                        }
                    }
                }
                actionCallback.onFailed(optString, jSONObject.optString("msg"));
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).execute(authTask);
    }

    /**
     * Entry point once user or VIP info is in hand; a null response only logs and returns, so
     * actionCallback is never called. Otherwise everything passes to handleLoginSuccess.
     */
    public final void onGetUserInfo(boolean z, UserInfo.LoginResponse loginResponse, String areaCode, String phoneNum, String userAccount, boolean z2, ActionCallback actionCallback) {
        if (loginResponse == null) {
            LoginStatistics.logMessage("PBLoginMgr---> ", "loginResponse is null, so return");
            return;
        }
        LoginStatistics.logMessage("PBLoginMgr---> ", "onGetUserInfo");
        if (!z2) {
            PassportHelper.isSportEnabled();
        }
        handleLoginSuccess(z, loginResponse, areaCode, phoneNum, userAccount, z2, actionCallback);
    }

    /**
     * Logs in or registers by SMS code. The second-verify state is updated from every reply before
     * the code is checked. On A00000 with data the token field is saved and the callback gets the
     * auth cookie and the new-user flag, which is true when missing. Other replies go to onFailed,
     * and every code but P00950 also counts as a login failure. Network failure calls onCancel and
     * records the response.
     */
    public void loginBySmsCode(int i, String str, String str2, String str3, String str4, final VerifyCallback verifyCallback) {
        PassportRequest<JSONObject> smsLoginOrRegister = PassportApi.getService(IPBAPI.class).smsLoginOrRegister(str, str2, str3, i, 1, "", str4);
        smsLoginOrRegister.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onFailed(Object obj) {
                if (verifyCallback != null) {
                    verifyCallback.onCancel();
                }
                LoginStatistics.handleResponse("", obj, "cellphone_authcode_login");
            }

            @Override
            public void onSuccess(JSONObject jSONObject) {
                String jsonString = PassportHelper.getJsonString(jSONObject, "code");
                String jsonString2 = PassportHelper.getJsonString(jSONObject, "msg");
                TraceInfo.ActionReporter.report(jsonString, jsonString2, "cellphone_authcode_login");
                JSONObject jsonObject = PassportHelper.getJsonObject(jSONObject, "data");

                LoginSecondVerify.updateSecondVerify(jsonString, jsonObject);
                if ("A00000".equals(jsonString) && jsonObject != null) {
                    String optString = jsonObject.optString("authcookie");
                    boolean optBoolean = jsonObject.optBoolean("isNewUser", true);
                    token = jsonObject.optString("token");
                    if (verifyCallback != null) {
                        verifyCallback.onResult(optString, optBoolean);
                    }
                } else {
                    if (verifyCallback != null) {
                        verifyCallback.onFailed(jsonString, jsonString2);
                    }
                    if (!"P00950".equals(jsonString)) {
                        LoginStatistics.loginFail("PBLoginOrRegisterBySms");
                    }
                }
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(smsLoginOrRegister, null);
    }
}
