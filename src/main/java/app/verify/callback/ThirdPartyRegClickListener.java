/*
 * Sends the third-party registration request when clicked. It shows the loading view and gathers
 * the session's user id as the registration token, an auth cookie and fingerprint environment
 * info. It logs the start of the action, then builds one of two IPassportApi requests depending on
 * flag. RegisterManager.sendFingerRequest then delivers the outcome to a PhoneVerifyCallback,
 * which dismisses the loading view and confirms or reports the result on the same activity.
 */
package app.verify.callback;

import android.view.View;

import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.security.fingerprint.FingerPrintManager;

import account.callback.RegisterManager;
import app.passport.bridge.http.request.PassportRequest;
import account.login.flow.LoginState;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.passport.login2.UserSession;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

/**
 * Listener that shows loading and sends the thirdparty_reg.action request.
 */
public class ThirdPartyRegClickListener implements View.OnClickListener {
    public final PhoneVerifyFlow presenter;
    public final BaseLoginActivity activity;
    public final String phoneNumber;
    public final String areaCode;
    public final String authCode;
    public final String token;
    /**
     * Chooses the request form: true calls thirdpartyReg without authCode, and false calls
     * thirdpartyRegNew, which also takes authCode.
     */
    public final boolean flag;

    public ThirdPartyRegClickListener(PhoneVerifyFlow presenter, BaseLoginActivity activity,
            String phoneNumber, String areaCode, String authCode, String token, boolean flag) {
        this.presenter = presenter;
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
        this.authCode = authCode;
        this.token = token;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading(
                activity.getString(PassportStrings.psdk_loading_wait), true);

        activity.showLoading(null, true);
        String accountType = UserSession.InstanceHolder.instance.verifyPhoneResult.accountType;
        RegisterManager registerManager = RegisterManager.getInstance();
        PhoneVerifyCallback callback = new PhoneVerifyCallback(presenter, activity, accountType);
        // Only logged-in users send their auth cookie
        String authcookie;
        // Logged-out users send an empty string, not null, for the cookie argument.
        if (PassportApi.isLoggedIn()) {
            authcookie = PassportUtils.getCookieQencry();
        } else {
            authcookie = "";
        }
        String trackPage = LoginState.SingletonHolder.instance.trackPage;
        // The statistics start is logged before the request is built, using the track page kept in
        // LoginState.
        LoginStatistics.startPlogin(trackPage, "thirdparty_reg.action");
        LoginStatistics.verifyBegin("");
        // The registration token comes from the session's userId, not from any constructor
        // argument.
        String regToken = UserSession.InstanceHolder.instance.userId;
        PassportRequest<UserInfo.LoginResponse> request;
        if (flag) {
            request = PassportApi.getService(IPassportApi.class).thirdpartyReg(regToken, 1, phoneNumber, areaCode, token,
                    FingerPrintManager.getInstance().getEnvInfo(PassportApi.getAppContext(), false), 26, authcookie);
        } else {
            IPassportApi api = PassportApi.getService(IPassportApi.class);
            request = api.thirdpartyRegNew(regToken, 1, phoneNumber, areaCode, authCode, token,
                    FingerPrintManager.getInstance().getEnvInfo(PassportApi.getAppContext(), false), 26, authcookie);
        }
        // The action name given here matches the one passed to startPlogin above.
        registerManager.sendFingerRequest(request, "thirdparty_reg.action", true, callback);
    }
}
