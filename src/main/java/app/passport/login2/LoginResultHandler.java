/*
 * Handles the answer to a user-info request. A failed request cancels through the supplied
 * ActionCallback, while a successful one checks the response code and then passes a login response
 * to LoginManager. For a degraded response, the login response may first be rebuilt from the
 * cached user JSON or the current user, and the cookie is then attached. logEnabled controls the
 * trace and statistics calls and also chooses the source for a degraded response. needVerify,
 * forceRefresh and failureCallback are passed on to the LoginManager calls.
 */
package app.passport.login2;

import account.callback.ActionCallback;
import app.passport.bridge.http.request.ResultCallback;
import app.login.finger.StringUtils;
import app.login.finger.TraceInfo;
import app.userstore.UserInfoMapper;
import com.iqiyi.passportsdk.model.UserInfo;
import org.json.JSONException;
import org.json.JSONObject;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

public class LoginResultHandler implements ResultCallback {
    public final LoginManager loginHandler;
    public final boolean logEnabled;
    public final boolean newRegUser;
    public final String cookie;
    public final boolean needVerify;
    public final boolean forceRefresh;
    public final ActionCallback failureCallback;

    /**
     * Parameters map by position even though their names differ: isNewRegUser to newRegUser,
     * needAdditionalVerification to needVerify, skipCache to forceRefresh.
     */
    public LoginResultHandler(LoginManager loginManager, boolean logEnabled, boolean isNewRegUser, String cookie, boolean needAdditionalVerification, boolean skipCache, ActionCallback failureCb) {
        this.loginHandler = loginManager;
        this.logEnabled = logEnabled;
        this.newRegUser = isNewRegUser;
        this.cookie = cookie;
        this.needVerify = needAdditionalVerification;
        this.forceRefresh = skipCache;
        this.failureCallback = failureCb;
    }

    @Override
    public void onFailed(Object result) {
        // A failed request reports onCancel, not onFailed; onFailed is used only for a response
        // whose code is not the success code.
        ActionCallback actionCallback = this.failureCallback;
        if (actionCallback != null) {
            actionCallback.onCancel();
        }
        if (this.logEnabled) {
            LoginStatistics.handleResponse("", result, "info.action");
        }
    }

    @Override
    public void onSuccess(Object result) {
        String code;
        String msg;
        UserInfo.LoginResponse response = (UserInfo.LoginResponse) result;
        // A null response continues with an empty code and msg, which then takes the failure
        // branch below.
        if (response != null) {
            code = response.code;
            msg = response.msg;
        } else {
            code = "";
            msg = "";
        }
        if (this.logEnabled) {
            TraceInfo.DEFAULT.recordAction(code, msg, "info.action");
        }
        // Any code other than A00000 ends here with onFailed(code, msg), including the empty code
        // from a null response.
        if (response == null || !"A00000".equals(code)) {
            ActionCallback actionCallback = this.failureCallback;
            if (actionCallback != null) {
                actionCallback.onFailed(code, msg);
            }
            if (this.logEnabled) {
                LoginStatistics.loginFail("PBLoginMgrInfo");
                return;
            }
            return;
        }
        // The new-registration flag is stored only on success, before any degrade handling.
        PassportUtils.putBooleanValue("KEY_IS_NEW_REG_USER", this.newRegUser, "com.iqiyi.passportsdk.SharedPreferences");
        // A degraded response is completed from the current user or from the cached user info
        boolean useCurrentUser = !this.logEnabled;
        UserInfo info = null;
        UserInfo.LoginResponse finalResponse;
        if (response.isDegrade) {
            if (useCurrentUser) {
                finalResponse = PassportApi.getCurrentUser().getLoginResponse();
            } else {
                // An empty user id, an empty stored JSON or a parse error leaves info null, so the
                // degraded response itself is used.
                String userId = response.getUserId();
                if (!StringUtils.isEmpty(userId)) {
                    String userJson = PassportUtils.getString(userId, "");
                    if (!StringUtils.isEmpty(userJson)) {
                        try {
                            info = UserInfoMapper.fromJson(new JSONObject(userJson));
                        } catch (JSONException e) {
                            FingerPrintUtils.logException(e);
                        }
                    }
                }
                // The cached profile is kept, but its VIP fields come from the new response, and
                // isDegrade stays set so later code still sees a degraded login.
                if (info != null && info.getLoginResponse() != null) {
                    finalResponse = info.getLoginResponse();
                    finalResponse.isDegrade = true;
                    finalResponse.mVipList = response.mVipList;
                    finalResponse.vip = response.vip;
                    finalResponse.tennisVip = response.tennisVip;
                    finalResponse.funVip = response.funVip;
                    finalResponse.sportVip = response.sportVip;
                } else {
                    finalResponse = response;
                }
            }
        } else {
            finalResponse = response;
        }
        // The cookie is set on whichever response was chosen above.
        finalResponse.cookie_qencry = this.cookie;
        // This test uses msg, not code: a msg of A00301 goes to fetchVipInfo with a null fourth
        // argument, and any other msg goes to onGetUserInfo with three empty strings.
        if (!"A00301".equals(msg)) {
            this.loginHandler.onGetUserInfo(this.needVerify, finalResponse, "", "", "", this.forceRefresh, this.failureCallback);
        } else {
            this.loginHandler.fetchVipInfo(this.needVerify, finalResponse, this.forceRefresh, null, this.failureCallback);
        }
    }
}
