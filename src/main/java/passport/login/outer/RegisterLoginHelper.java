/*
 * Starts the register-confirm request and decides when the login activity closes. confirmRegister
 * shows loading and builds the request from the current user account and RegisterManager's auth
 * token. It chains two callbacks so that the outer RegisterConfirmCallback receives the outcome.
 * That callback and the dialogs it opens later call finishActivity to close the page.
 */
package passport.login.outer;

import android.app.Activity;

import account.login.flow.LoginState;
import account.callback.RegisterManager;
import app.login.finger.StringUtils;
import app.login.ui.BaseLoginActivity;
import app.passport.login2.UserSession;
import app.passport.bridge.http.request.PassportRequest;
import net.rentarex.proxy.HttpProxy;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public class RegisterLoginHelper {

    public static final RegisterLoginHelper INSTANCE = new RegisterLoginHelper();

    /**
     * Finishing depends only on a non-null activity and the session's closeAfterLogin flag, and
     * otherwise the activity stays open.
     */
    public static void finishActivity(RegisterLoginHelper helper, Activity activity) {
        if (activity != null && UserSession.InstanceHolder.instance.closeAfterLogin) {
            activity.finish();
        }
    }

    public void confirmRegister(final BaseLoginActivity loginActivity) {
        LoginStatistics.logMessage("RegisterLoginHelper--->", "confirm register");
        loginActivity.showLoading((String) null, true);
        String userAccount = LoginState.SingletonHolder.instance.userAccount;
        String authToken = RegisterManager.getInstance().getAuthToken();
        RegisterConfirmCallback registerConfirmCallback = new RegisterConfirmCallback(this, loginActivity);
        RegisterManager registerManager = RegisterManager.getInstance();
        String qrLoginType = LoginState.SingletonHolder.instance.qrLoginType;
        // An empty qrLoginType falls back to the "preg" register type; any other value is used as
        // it is.
        String registerType = StringUtils.isEmpty(qrLoginType) ? "preg" : qrLoginType;
        PassportRequest request = PassportApi.getPassportApi().userRegisterConfirm(1, "1.0", userAccount, authToken);
        // The callback is attached before the request runs so that a response cannot arrive
        // without a handler.
        request.callback = new account.callback.RegisterConfirmCallback(registerManager, registerConfirmCallback, registerType);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }
}
