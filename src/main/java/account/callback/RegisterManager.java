/*
 * Holds account state for fingerprint, phone-binding and password flows behind one lazily created
 * singleton, and sends the matching passport requests. The request methods build a PassportRequest
 * from the API and attach a ResultCallback that turns the JSON reply into onSuccess,
 * onFailed(code, msg) or onCancel on an ActionCallback. They then run the request on the task
 * runner cast to HttpProxy. Reply handlers write what later steps need back into fields here
 * (uafRequest, challenge, needVerify, sessionId, authToken) or into the LoginManager, UserSession
 * and LoginState singletons. Most handlers treat code A00000 as success.
 */
package account.callback;

import android.text.TextUtils;

import com.iqiyi.passportsdk.bean.BindPhoneInfo;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.login.flow.LoginState;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.login.secondverify.LoginSecondVerify;
import app.passport.helper.PassportHelper;
import app.passport.login2.LoginManager;
import app.passport.login2.UserSession;
import app.passport.parser.LoginResponseParser;
import net.rentarex.proxy.HttpProxy;
import passport.finger.FingerLoginHelper;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import account.core.common.ToastUtils;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

public final class RegisterManager {

    public int fingerStatus = 0;
    public ModifyPwdCall modifyPwdCall;
    public String pendingPhone;
    public String authToken;
    /**
     * Set from a successful reply by ChallengeCallback and PreFingerLoginCallback, and cleared by
     * reset.
     */
    public String challenge;
    public String bindPhone;
    public String loginToken;
    /**
     * The uafRequest string taken from a fido reply, set by FingerLoginRequestCallback and
     * preSetFinger2, and cleared by reset.
     */
    public String uafRequest;
    /**
     * Written through setSessionId, which CheckEnvCallback calls on a P00223 reply.
     */
    public String sessionId;
    public String deviceToken;
    public String userId;
    public String fingerEnabled;
    public String pendingFlag;

    /**
     * True only when a fingerprint reply's needVerify equals 1. It is set by
     * FingerLoginRequestCallback and PreFingerLoginCallback.
     */
    public boolean needVerify;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile RegisterManager instance;

    /**
     * The unsynchronized check avoids the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static RegisterManager getInstance() {
        if (instance == null) {
            synchronized (RegisterManager.class) {
                if (instance == null) {
                    instance = new RegisterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns LoginManager's syncing flag; checkFingerStatus maps true to source 1 and false to
     * source 2.
     */
    public boolean isFingerEnabled() {
        LoginManager loginManager = LoginManager.getInstance();
        return loginManager.syncing;
    }

    /**
     * Created on first use with ModifyPwdCall.create(0) and reused afterwards; the lazy creation
     * is not synchronized.
     */
    public ModifyPwdCall getModifyPwdCall() {
        if (this.modifyPwdCall == null) {
            this.modifyPwdCall = ModifyPwdCall.create(0);
        }

        return this.modifyPwdCall;
    }

    /**
     * Delegates with an empty videoParam. Both forms send an SMS code through LoginManager instead
     * of a request built here.
     */
    public void loginWithFinger(int authType, String areaCode, String phoneNum, ExtendedCallback callback) {
        loginWithFingerAndType(authType, areaCode, phoneNum, "", callback);
    }

    public void loginWithFingerAndType(int authType, String areaCode, String phoneNum, String videoParam, ExtendedCallback callback) {
        LoginManager.getInstance().sendSmsCode(authType, areaCode, phoneNum, videoParam, callback);
    }


    /**
     * Binds a phone number. When logged in it sends the current cookie as deviceId and the user's
     * accept_notice; otherwise it sends the pending smsToken from UserSession. On A00000 a
     * logged-in user's stored info is updated, and otherwise the returned authcookie is used to
     * log in.
     */
    public void bindPhoneNumber4(boolean isQuickLogin, String sessionId, String username, String password, String smsCode,
                                 ActionCallback callback) {
        String deviceId;
        String accept_ad;
        String smsToken;
        if (PassportApi.isLoggedIn()) {
            smsToken = "";
            deviceId = PassportUtils.getCookieQencry();
            UserInfo userInfo = PassportApi.getCurrentUser();
            accept_ad = userInfo.getLoginResponse().accept_notice;
        } else {
            deviceId = "";
            smsToken = UserSession.InstanceHolder.instance.smsToken;
            accept_ad = "";
        }

        // bind type sent to the server: 26 for quick login, 3 otherwise
        int bindType = isQuickLogin ? 26 : 3;
        String verifyEmail = "";
        // Prefers the encoded smsToken. Only when that is empty and LoginState reports a login
        // does it fall back to the last login phone; otherwise verifyEmail stays empty.
        if (!TextUtils.isEmpty(smsToken)) {
            verifyEmail = StringUtils.urlEncode(smsToken);
        } else if (LoginState.SingletonHolder.instance.isLoggedIn()) {
            verifyEmail = StringUtils.urlEncode(UserSession.InstanceHolder.instance.lastLoginPhone);
        }

        // The password and the RSA-encrypted SMS code are URL-encoded before they are passed.
        PassportRequest passportRequest = PassportApi.getPassportApi().bindPhoneNumber(sessionId, username, deviceId, StringUtils.urlEncode(password),
                "1", StringUtils.urlEncode(LoginStatistics.rsaEncrypt(smsCode)), StringUtils.urlEncode(""),
                accept_ad, String.valueOf(bindType), verifyEmail);

        passportRequest.callback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String authCookie = null;
                JSONObject json_obj = (JSONObject) response;
                String code = json_obj.optString("code");
                if ("A00000".equals(code)) {
                    JSONObject json_data = json_obj.optJSONObject("data");
                    if (json_data != null) {
                        authCookie = json_data.optString("authcookie");
                    }
                    // On the logged-in path it works on a copy of the user info and sets phone and
                    // bind_type "3". It replaces the cookie only when an authcookie came back,
                    // then saves the copy. The other path passes authCookie, which is still null
                    // when data was missing, to requestLogin with the caller's callback.
                    if (PassportApi.isLoggedIn()) {
                        UserInfo userInfo = PassportApi.copyUserInfo();
                        userInfo.getLoginResponse().phone = username;
                        userInfo.getLoginResponse().bind_type = "3";
                        if (!StringUtils.isEmpty(authCookie)) {
                            userInfo.getLoginResponse().cookie_qencry = authCookie;
                        }
                        PassportApi.saveUserInfo(userInfo);

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        PassportApi.requestLogin(authCookie, callback);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(json_obj.optString("code"), json_obj.optString("msg"));
                    }
                }
            }

            @Override
            public void onFailed(Object response) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(passportRequest, null);
    }


    /**
     * Checks whether the current account has a fingerprint registered. A per-account stored flag,
     * which defaults to true, can end the check as a failure without any request. Otherwise the
     * server's answer updates the stored check code, the finger type and the registered flag.
     */
    public void checkFingerStatus(ActionCallback callback) {

        String accountUid = PassportHelper.getAccountUserId();
        String spName = PassportHelper.getSpName(accountUid);
        boolean available = PassportUtils.getBooleanValue("KEY_FINGER_IS_AVAILED_WITH_UID", true, spName);
        if (!available) {
            // fingerprint is not available for this account: clear the cached check result
            PassportUtils.putStringValue("SP_KEY_USER_FINGER_CHECK_CODE", "", PassportHelper.getUserSpName());
            PassportHelper.setFingerType(0);
            FingerLoginHelper.setFingerAlreadyRegistered(false);
            if (callback != null) {
                // Fails with an empty code and message because no request was sent.
                callback.onFailed("", "");
            }
            return;
        }

        String cookie = PassportUtils.getCookieQencry();
        int source = getInstance().isFingerEnabled() ? 1 : 2;

        PassportRequest passportRequest = PassportApi.getPassportApi().checkIfSetFingerAlready(cookie, source);
        // A 3000 timeout and zero retries make a slow or failing check end after a single attempt.
        passportRequest.timeout = 3000;
        passportRequest.retryCount = 0;
        passportRequest.callback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {

                JSONObject json_obj = (JSONObject) response;
                String code = PassportHelper.getJsonString(json_obj, "code");
                String msg = PassportHelper.getJsonString(json_obj, "msg");
                JSONObject data = PassportHelper.getJsonObject(json_obj, "data");
                int auth_type = PassportHelper.getJsonInt(data, "auth_type");
                // Stored before the success test, so even a failing reply overwrites the cached
                // check code and finger type.
                PassportUtils.putStringValue("SP_KEY_USER_FINGER_CHECK_CODE", code, PassportHelper.getUserSpName());
                PassportHelper.setFingerType(auth_type);

                // Success also requires ToastUtils.isValid(). If that is false, an A00000 reply is
                // reported as a failure carrying code A00000.
                if ("A00000".equals(code) && ToastUtils.isValid()) {
                    FingerLoginHelper.setFingerAlreadyRegistered(true);
                    notifySuccess(RegisterManager.this, callback);
                } else {
                    FingerLoginHelper.setFingerAlreadyRegistered(false);
                    notifyResultFailed(RegisterManager.this, callback, code, msg);
                }
            }

            @Override
            public void onFailed(Object response) {
                // A transport failure marks the fingerprint as not registered but leaves the
                // cached code and finger type untouched.
                FingerLoginHelper.setFingerAlreadyRegistered(false);
                notifyFailed(RegisterManager.this, callback);
            }

        };

        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(passportRequest, null);
    }

    /**
     * Returns def for a null object and for a missing or empty value. For example, {"a":""} with
     * key a and def x gives x.
     */
    public final String optStringOrDefault(JSONObject json, String key, String def) {
        if (json == null) {
            return def;
        }
        String value = json.optString(key);
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * Prepares fingerprint setup. Success requires data.fido to parse as JSON with a non-empty
     * uafRequest, which is then stored in uafRequest. Any gap, including a JSONException, ends in
     * onFailed with the reply's code and msg.
     */
    public void preSetFinger2(String authToken, int authType, int pushType, ActionCallback callback) {

        String cookie = PassportUtils.getCookieQencry();

        PassportRequest passportRequest = PassportApi.getPassportApi().preSetFinger(cookie, authToken, authType, pushType);
        passportRequest.callback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObj = (JSONObject) response;
                String code = jsonObj.optString("code");
                String msg = jsonObj.optString("msg");
                if ("A00000".equals(code)) {
                    JSONObject dataJson = PassportHelper.getJsonObject(jsonObj, "data");
                    if (dataJson != null) {
                        String fidoJson = PassportHelper.getJsonString(dataJson, "fido");
                        if (!StringUtils.isEmpty(fidoJson)) {
                            try {
                                JSONObject jsonUafRequest = new JSONObject(fidoJson);
                                String uafRequestResult = PassportHelper.getJsonString(jsonUafRequest, "uafRequest");
                                if (!StringUtils.isEmpty(uafRequestResult)) {
                                    RegisterManager.this.uafRequest = uafRequestResult;
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }

                                    // The return keeps the fall-through failure below from also
                                    // firing.
                                    return;
                                }
                            } catch (JSONException e) {
                                LoginStatistics.logMessage("RegisterManager--->", e.getMessage());
                            }
                        }
                    }
                }

                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onFailed(Object response) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(passportRequest, null);
    }


    /**
     * Sets or changes the phone number. A null or empty country code becomes an empty area code,
     * the password is RSA-encrypted, and the login token is read from
     * account.login.flow.LoginManager, which CheckEnvCallback updates on success.
     */
    public void setOrChangePhoneNum2(String countryCode, String phone, String password, String smsToken, String smsCode, int actionScene, ActionCallback callback) {
        String areaCode = TextUtils.isEmpty(countryCode) ? "" : countryCode;

        PassportRequest passportRequest = PassportApi.getPassportApi().setOrChangePhoneNum(areaCode, phone, PassportUtils.getCookieQencry(), LoginStatistics.rsaEncrypt(password),
                smsToken, smsCode, account.login.flow.LoginManager.getInstance().getLoginToken(), actionScene, 1, "1.1");

        passportRequest.callback = new CheckEnvCallback(callback);

        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(passportRequest, null);
    }

    /**
     * Handles phone-change replies. On A00000 a non-empty authcookie replaces the login token
     * before onSuccess. Any other code ends in onFailed with code and msg, but P00223 and P00404
     * first store data from the reply.
     */
    public static class CheckEnvCallback implements ResultCallback {
        public ActionCallback callback;

        public CheckEnvCallback(ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object response) {
            JSONObject json_obj = (JSONObject) response;
            String code = json_obj.optString("code");
            if ("A00000".equals(code)) {
                JSONObject json_data = json_obj.optJSONObject("data");
                if (json_data != null) {
                    String authCookie = json_data.optString("authcookie");
                    if (!TextUtils.isEmpty(authCookie)) {
                        account.login.flow.LoginManager.getInstance().setLoginToken(authCookie);
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                // For P00223, data.session_id goes to the singleton's sessionId. The nested
                // data.data object becomes a CheckEnvResult whose token is also stored as
                // authToken, and the result is kept on UserSession.
                if ("P00223".equals(code)) {
                    JSONObject jsonObject = json_obj.optJSONObject("data");
                    if (jsonObject != null) {
                        String sessionId = jsonObject.optString("session_id");
                        // Because this class is static it writes to the singleton, not to
                        // whichever manager sent the request.
                        RegisterManager.getInstance().setSessionId(sessionId);
                        JSONObject innerObject = jsonObject.optJSONObject("data");
                        if (innerObject != null) {
                            CheckEnvResult checkEnvResult = new CheckEnvResult();
                            checkEnvResult.setLevel(innerObject.optInt("level"));
                            checkEnvResult.setToken(innerObject.optString("token"));
                            checkEnvResult.setAuthType(innerObject.optInt("auth_type"));

                            RegisterManager.getInstance().setAuthToken(checkEnvResult.getToken());
                            UserSession.InstanceHolder.instance.checkEnvResult = checkEnvResult;
                        }
                    }
                } else if ("P00404".equals(code)) {
                    JSONObject jsonObject = json_obj.optJSONObject("data");
                    if (jsonObject != null) {
                        String snatchToken = jsonObject.optString("snatchToken");
                        String bindPhone = jsonObject.optString("uid");
                        String bindPhoneIcon = jsonObject.optString("icon");
                        String bindPhoneAuthorName = jsonObject.optString("nickname");
                        JSONArray vipJsonArray = jsonObject.optJSONArray("vip_list");
                        boolean isVip = vipJsonArray != null && vipJsonArray.length() > 0;
                        LoginState.SingletonHolder.instance.bindPhoneInfo = new BindPhoneInfo(snatchToken, bindPhone, bindPhoneIcon, bindPhoneAuthorName, isVip);
                    }
                }

                if (callback != null) {
                    callback.onFailed(code, json_obj.optString("msg"));
                }
            }
        }

        @Override
        public void onFailed(Object response) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * Sets the new password with the token that the verification page handed back after a failed
     * change (ModifyPwdApplyUI); the answer is handled as resetPassword's (AuthCookieCallback).
     */
    public void modifyPwdByFailToken(String failToken, String password, ActionCallback callback) {
        PassportRequest passportRequest = PassportApi.getPassportApi().setPassword(PassportUtils.getCookieQencry(),
                LoginStatistics.rsaEncrypt(password), failToken, "");
        passportRequest.callback = new AuthCookieCallback(this, callback);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(passportRequest, null);
    }

    /**
     * Sets a new password with a token chosen by usePendingTicket: UserSession's smsToken when
     * true, and LoginManager's token otherwise. On A00000 with a data object, the returned
     * authcookie replaces the login token. An A00000 reply without data is reported as a failure.
     */
    public void resetPassword(String password, boolean usePendingTicket, ActionCallback callback) {
        String cookieQencry = PassportUtils.getCookieQencry();
        String encodePWD = LoginStatistics.rsaEncrypt(password);
        String smsToken;
        if (usePendingTicket) {
            smsToken = UserSession.InstanceHolder.instance.smsToken;
        } else {
            LoginManager loginManager = LoginManager.getInstance();
            smsToken = loginManager.token;
        }

        PassportRequest passportRequest = PassportApi.getPassportApi().setPassword(cookieQencry, encodePWD, smsToken, "");

        passportRequest.callback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JSONObject json_obj = (JSONObject) response;
                if ("A00000".equals(json_obj.optString("code"))) {
                    JSONObject json_data = json_obj.optJSONObject("data");
                    if (json_data != null) {
                        String authCookie = json_data.optString("authcookie");

                        account.login.flow.LoginManager tokenStore = account.login.flow.LoginManager.getInstance();
                        // Stored even when empty, because optString returns an empty string for a
                        // missing key.
                        tokenStore.setLoginToken(authCookie);

                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.onFailed(json_obj.optString("code"), json_obj.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object response) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(passportRequest, null);
    }

    /**
     * A null or empty token is stored as an empty string, so authToken is never null after this
     * call.
     */
    public void setAuthToken(String token) {
        if (!StringUtils.isEmpty(token)) {
            this.authToken = token;
        } else {
            this.authToken = "";
        }
    }

    /** Drops the request data of the last fingerprint exchange (uafRequest and challenge). */
    public void reset() {
        this.uafRequest = null;
        this.challenge = null;
    }

    /**
     * Uses the same normalisation as setAuthToken, so pendingPhone becomes empty rather than null.
     */
    public void setPendingPhone(String phone) {
        if (!StringUtils.isEmpty(phone)) {
            this.pendingPhone = phone;
        } else {
            this.pendingPhone = "";
        }
    }

    /**
     * Reads LoginManager's pendingId, the value that setGlobalAuthToken writes, not the authToken
     * field of this class.
     */
    public String getAuthToken() {
        LoginManager loginManager = LoginManager.getInstance();
        return loginManager.pendingId;
    }

    /**
     * A null or empty token is stored as an empty string.
     */
    public void setGlobalAuthToken(String authToken) {
        LoginManager loginManager = LoginManager.getInstance();
        if (StringUtils.isEmpty(authToken)) {
            authToken = "";
        }

        loginManager.pendingId = authToken;
    }

    /**
     * A null or empty id is stored as an empty string.
     */
    public void setSessionId(String sessionId) {
        if (!StringUtils.isEmpty(sessionId)) {
            this.sessionId = sessionId;
        } else {
            this.sessionId = "";
        }
    }

    /**
     * Success here depends only on a non-empty data.fido, not on the code, so a reply without fido
     * fails with its code and msg even when the code is A00000. Unlike the other requests here, it
     * runs through execute instead of executeWithIp.
     */
    public void logoutFinger2(int authType, ActionCallback callback) {
        String cookieQencry = PassportUtils.getCookieQencry();
        PassportRequest passportRequest = PassportApi.getPassportApi().logoutFinger(cookieQencry, authType);
        passportRequest.callback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JSONObject json_obj = (JSONObject) response;
                String code = json_obj.optString("code");
                String msg = json_obj.optString("msg");
                JSONObject json_data = json_obj.optJSONObject("data");
                String fido = json_data != null ? json_data.optString("fido") : "";
                if (!StringUtils.isEmpty(fido)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFailed(Object response) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).execute(passportRequest);
    }

    /**
     * Takes a request built by the caller and attaches LoginResponseParser(2) as its parser. The
     * phone number and login flag are handed to a VerificationCallback that shares this manager.
     */
    public final void sendFingerRequest(PassportRequest passportRequest, final String bindPhoneNumber, final boolean isLogin, final ActionCallback callback) {
        passportRequest.parser = new LoginResponseParser(2);
        passportRequest.callback = new VerificationCallback(RegisterManager.this, bindPhoneNumber, isLogin, callback);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(passportRequest, null);
    }

    /**
     * These helpers ignore the manager argument and only guard against a null callback, which lets
     * the callback classes in this package skip their own null checks.
     */
    public static void notifySuccess(RegisterManager registerManager, ActionCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void notifyResultFailed(RegisterManager registerManager, ActionCallback callback, String code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }

    public static void notifyFailed(RegisterManager registerManager, ActionCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Inner class, so notifyFailed receives the enclosing manager. Every reply updates
     * second-verify state and is reported under source. On A00000 with data, the authcookie is
     * used to fetch user info for uid, and that call receives the caller's callback.
     */
    public class PhoneBindCallback implements ResultCallback {
        public String uid;
        public String source;
        public ActionCallback callback;

        public PhoneBindCallback(ActionCallback callback, String uid, String source) {
            this.callback = callback;
            this.uid = uid;
            this.source = source;
        }

        @Override
        public void onSuccess(Object response) {
            JSONObject json_obj = (JSONObject) response;
            String code = json_obj.optString("code");
            String msg = json_obj.optString("msg");
            JSONObject json_data = json_obj.optJSONObject("data");
            LoginSecondVerify.updateSecondVerify(code, json_data);
            TraceInfo.ActionReporter.report(code, msg, this.source);

            if ("A00000".equals(code)) {
                LoginStatistics.verifySuccess("");
                if (json_data != null) {
                    String authCookie = json_data.optString("authcookie");
                    PassportApi.getUserInfo(authCookie, true, this.uid, false, this.callback);
                    return;
                }
            } else {
                LoginStatistics.verifyFailedWithDefaults("", code, msg);
            }
            // Reached on any code other than A00000, and on A00000 when the data object is
            // missing.
            if (this.callback != null) {
                this.callback.onFailed(code, msg);
            }
        }

        @Override
        public void onFailed(Object response) {
            LoginStatistics.handleResponse("", response, this.source);
            notifyFailed(RegisterManager.this, this.callback);
        }
    }
}
