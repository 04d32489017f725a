package app.verify.callback;

import android.view.View;

import app.helper.AppHelperKt;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import app.passport.base.core.utils.trace.LoginTracker;
import account.login.flow.LoginManager;
import account.login.flow.LoginState;
import account.callback.RegisterManager;
import shared.lib.passport.views.base.res.R;
import app.login.ui.BaseLoginActivity;

/**
 * Click handler for the dialog's first choice, which sends switch_login.action for the verified
 * phone. useLegacyApi carries handleVerifyPhoneResult's isUseVerifyPhoneV2 flag, and extra carries
 * the chosen auth token.
 */
public class SwitchLoginClickListener implements View.OnClickListener {
    public final BaseLoginActivity activity;
    public final String token;
    public final String account;
    public final String areaCode;
    public final String extra;
    public final boolean useLegacyApi;

    public final PhoneVerifyFlow owner;

    public SwitchLoginClickListener(PhoneVerifyFlow phoneverifyflow,
                                    BaseLoginActivity baseloginactivity, String s,
                                    String s1, String s2, String s3, boolean flag) {
        owner = phoneverifyflow;
        activity = baseloginactivity;
        token = s;
        account = s1;
        areaCode = s2;
        extra = s3;
        useLegacyApi = flag;
    }

    @Override
    public void onClick(View view) {
        // The loading indicator is shown before the request, and PhoneLoginCallback receives the
        // result.
        activity.showLoading(activity.getString(R.string.psdk_loading_wait), true);
        RegisterManager regManager = RegisterManager.getInstance();
        PhoneLoginCallback phoneLoginCallback = new PhoneLoginCallback(owner, activity);
        String cookie;
        // The cookie is sent only when logged in; the user id is sent in every case.
        if (PassportApi.isLoggedIn()) {
            cookie = PassportUtils.getCookieQencry();
        } else {
            cookie = "";
        }
        String trackPage = LoginState.SingletonHolder.instance.trackPage;
        LoginTracker.record(trackPage, "switch_login.action");
        LoginStatistics.verifyBegin("");
        String userId = UserSession.InstanceHolder.instance.userId;
        String encoded = StringUtils.urlEncode(account);
        // When useLegacyApi is true, switchLogin is called without areaCode; switchLoginNew
        // receives it. The account is only ever sent encoded.
        regManager.sendFingerRequest(useLegacyApi
                ? AppHelperKt.getPassportApi().switchLogin(userId, 1, token, encoded, extra,
                        LoginManager.getInstance().getLoginToken(), 26, cookie)
                : AppHelperKt.getPassportApi().switchLoginNew(userId, 1, token, encoded, areaCode, extra,
                        LoginManager.getInstance().getLoginToken(), 26, cookie),
                "switch_login.action", false, phoneLoginCallback);
    }
}
