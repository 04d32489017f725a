/*
 * Singleton that decides which login action to report and posts it as JSON to a caller's callback
 * through the main handler. The tasks and callbacks in this package call back into it.
 * tryMobileLogin and returnMobileCallback report mobile action 40 with the operator's protocol
 * text. checkOtherLoginWay reports an action chosen from the stored user type, and
 * returnLoginAction passes arbitrary values; all of these end in postLoginResult.
 * showMobileLoginDialog posts the dispatch task as a job and, for a qualifying result, schedules a
 * dialog task on the UI thread.
 */
package passport.login.outer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.core.res.psdk.base.lite.R;
import app.jobs.JobManagerHolder;
import account.login.flow.LoginState;
import passport.session.CustomerServiceHandler;
import passport.session.ThirdPartyAppHelper;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import account.login.callback.MobileLoginHelper;
import passport.ui.account.AccountUiHelper;

/**
 * Decides which login way to offer and shows the mobile login guide.
 */
public class PassportLoginTypeOuterHelper {
    public static final PassportLoginTypeOuterHelper INSTANCE = new PassportLoginTypeOuterHelper();

    /**
     * Defaults to action 10. User type 4 gives 28 only when the app helper's install check passes,
     * and user type 29 gives 27 only when a named package is installed; e.g. type 29 without that
     * package still returns 10.
     */
    public int getLastLoginAction(Context context) {
        LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "getLastLoginAction");
        // The cast requires the passport config to be a CustomerServiceHandler; any other
        // implementation throws ClassCastException here.
        ThirdPartyAppHelper thirdLoginHelper = ((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper;
        int userType = PassportHelper.getSportUserType();
        int loginAction = 10;
        if (userType != 4) {
            if (userType == 29 && StringUtils.isPackageInstalled(context, "com.tencent.mm")) {
                loginAction = 27;
                LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "checkOtherLoginWay, return wechat");
            }
        } else if (thirdLoginHelper.isQqInstalled(context)) {
            loginAction = 28;
            LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "checkOtherLoginWay, return QQ");
        }
        LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "getLastLoginAction is : " + userType);
        return loginAction;
    }

    public void checkOtherLoginWay(Context context, Callback callback) {
        LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "checkOtherLoginWay");
        // Posts the current account name with the computed action; postLoginResult replaces the
        // null protocol with the default one.
        returnLoginAction(context, PassportApi.getCurrentUser().getUserAccount(), getLastLoginAction(context), null, callback);
    }

    public final void showMobileLoginDialog(Activity activity) {
        Callback loginCallback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                JSONObject data = (JSONObject) o;
                int loginAction = PassportHelper.getJsonInt(data, "loginAction");
                LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "checkCanShowDialog is : " + loginAction);
                // Only these five action values lead to a dialog; any other result, such as the
                // default 10 from getLastLoginAction, is dropped without a dialog.
                boolean flag = (loginAction == 27 || loginAction == 28 || loginAction == 33 || loginAction == 35 || loginAction == 40);
                if (flag) {
                    final String json = String.valueOf(data);
                    // This callback runs later from the main handler, so the activity may have
                    // finished since the job was posted.
                    if (activity == null || activity.isFinishing()) {
                        LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "showMobileLoginDialog finish as activity is not available");
                    } else {
                        activity.runOnUiThread(new ShowDialogTask(PassportLoginTypeOuterHelper.this, activity, json));
                    }
                }
            }
        };
        // Posts the decision as a job under the Passport tag; loginCallback then receives the JSON
        // built by postLoginResult.
        JobManagerHolder.post(new LoginTypeDispatchTask(this, activity, loginCallback), "Passport");
    }

    public final void returnMobileCallback(Context context, String str, Callback callback) {
        // The stored operator code picks the protocol string. Codes 1 to 3 also trigger a SIM
        // operator report; any other code sends an empty protocol, which postLoginResult swaps for
        // the default one.
        int operator = LoginState.SingletonHolder.instance.loginErrorCode;
        boolean knownOperator = true;
        String protocol;
        switch (operator) {
            case 1:
                protocol = PassportApi.getAppContext().getString(R.string.psdk_default_protocol_witi_cmcc_single_front);
                LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "mobile callback return 中国移动");
                break;
            case 2:
                protocol = PassportApi.getAppContext().getString(R.string.psdk_default_protocol_witi_cucc_single_front);
                LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "mobile callback return 中国联通");
                break;
            case 3:
                protocol = PassportApi.getAppContext().getString(R.string.psdk_default_protocol_witi_ctcc_single_front);
                LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "mobile callback return 中国电信");
                break;

            default:
                LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "mobile callback return nono");
                protocol = "";
                knownOperator = false;
                break;
        }

        if (knownOperator) {
            MobileLoginHelper.reportSimOperator();
        }

        // Action 40 is the mobile login result; the operator code is sent as a string, e.g. "2".
        postLoginResult(str, 40, protocol, String.valueOf(operator), callback);
        LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "mobile login type : " + operator);
    }

    /**
     * Returns true when a result has been posted and false when the caller must fall back. With no
     * phone number, it posts the mobile result. A stored phone whose masked value differs from the
     * device token fails and sends a pingback unless it is an email.
     */
    public final boolean tryMobileLogin(Context context, Callback callback) {
        UserInfo info = PassportApi.getCurrentUser();
        String userPhoneNum = info.getUserPhoneNum();
        String deviceToken = LoginState.SingletonHolder.instance.deviceToken;
        if (StringUtils.isEmpty(userPhoneNum)) {
            returnMobileCallback(context, deviceToken, callback);
            return true;
        } else if (!AccountUiHelper.maskSecret(info.getAreaCode(), userPhoneNum).equals(deviceToken)) {
            if (TextUtils.isEmpty(userPhoneNum)) {
                LoginStatistics.sendMobileLoginFailPingback(LoginState.SingletonHolder.instance.loginErrorCode, 2, 7, "");
                return false;
            } else if (!userPhoneNum.contains("@")) {
                LoginStatistics.sendMobileLoginFailPingback(LoginState.SingletonHolder.instance.loginErrorCode, 2, 7, "");
                return false;
            }
        }
        // Reached on a masked match or when the stored value contains @; the device token is
        // reported as the user name.
        returnMobileCallback(context, deviceToken, callback);
        return true;
    }

    public final void returnLoginAction(Context context, String str, int i, String str2, Callback callback) {
        postLoginResult(str, i, str2, "", callback);
    }

    public final void postLoginResult(String str, int i, String str2, String str3, Callback callback) {
        // An empty or null protocol falls back to the default protocol string, so callers may pass
        // either.
        if (TextUtils.isEmpty(str2)) {
            str2 = PassportApi.getAppContext().getString(R.string.psdk_default_protocol);
        }
        LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", "return loginaction is " + i);
        JSONObject json = new JSONObject();
        // A JSONException leaves a partly filled object, which is still posted.
        try {
            json.put("userName", str);
            json.put("loginAction", i);
            json.put("operator", str3);
            json.put("protocol", str2);
            json.put("otherLoginAction", 10);
        } catch (JSONException e) {
            LoginStatistics.logMessage("PassportLoginTypeOuterHelper:", e.getMessage());
        }

        if (callback != null) {
            // Posts a task wrapping the callback and JSON to the main handler, so the result
            // arrives after this call returns, even on the main thread.
            StringUtils.mainHandler.post(new CallbackSuccessTask(this, callback, json));
        }
    }
}
