/*
 * Handles the reply of a mobile login and routes it by response code. Each non-null reply is
 * traced, and its insecure flag is stored in the shared LoginState. Codes that need a follow-up
 * step store token and phone data in LoginState or UserSession, then switch the presenter's view
 * to that step. A00000 starts a user-info fetch finished by LoginCallbackAdapter, and other codes
 * go to the listener's onResult as failures.
 */
package account.login.flow;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.bridge.http.request.ResultCallback;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.TraceInfo;

public class MobileLoginCallback implements ResultCallback {
    public final LoginManager loginManager;
    public final String accountName;
    public final LoginResponseHandler callback;

    public MobileLoginCallback(LoginManager loginManager,
                               String accountName,
                               LoginResponseHandler callback) {
        this.loginManager = loginManager;
        this.accountName = accountName;
        this.callback = callback;
    }


    @Override
    public void onSuccess(Object obj) {
        UserInfo.LoginResponse loginResponse = (UserInfo.LoginResponse) obj;
        if (loginResponse != null) {
            TraceInfo.ActionReporter.report(loginResponse.code, loginResponse.msg, "mobile_login");
            // Set before the code is examined, so it reflects the latest attempt even when that
            // attempt fails.
            LoginState.SingletonHolder.instance.isInsecureAccount = loginResponse.insecure_account == 1;

            switch (loginResponse.code) {
                // A00000 and P00108 leave the switch without recording a failure; P00108 still
                // ends in onResult below, since only A00000 fetches user info.
                case "A00000":
                case "P00108":
                    break;
                // New device: setPhoneBoundState keeps the token as lastLoginPhone with
                // isPhoneBound false, and the new-device phone, area code, message flag and master
                // device are kept for the confirm step.
                case "P00801":
                    LoginState.SingletonHolder.instance.setPhoneBoundState(loginResponse.token, false);
                    LoginState.SingletonHolder.instance.phoneNumber = loginResponse.newdevice_phone;
                    LoginState.SingletonHolder.instance.areaCode = loginResponse.newdevice_area_code;
                    LoginState.SingletonHolder.instance.needUpMessage = loginResponse.need_up_msg;
                    LoginState.SingletonHolder.instance.upMessage = loginResponse.msg;
                    LoginState.SingletonHolder.instance.deviceNotice = loginResponse.msg;
                    LoginState.SingletonHolder.instance.masterDevice = loginResponse.master_device;
                    if (callback != null) {
                        LoginPresenter.ResponseListener listener = (LoginPresenter.ResponseListener) callback;
                        listener.presenter.view.hideLoading();
                        listener.presenter.view.showNewDeviceConfirm();
                    }
                    // Each step case returns here, so it neither reaches onResult nor records a
                    // login failure.
                    return;
                // Security check: the account name is kept as pendingAccount so the next step can
                // resume with it.
                case "P00803":
                    LoginState.SingletonHolder.instance.setPhoneBoundState(loginResponse.token, false);
                    LoginState.SingletonHolder.instance.pendingAccount = accountName;
                    if (callback != null) {
                        LoginPresenter.ResponseListener listener = (LoginPresenter.ResponseListener) callback;
                        listener.presenter.view.hideLoading();
                        listener.presenter.view.showSecurityCheck();
                    }
                    return;
                case "P00951":
                case "P00950":
                    if (callback != null) {
                        LoginPresenter.ResponseListener listener = (LoginPresenter.ResponseListener) callback;
                        listener.presenter.view.hideLoading();
                        listener.presenter.view.showError(loginResponse.code, loginResponse.msg);
                    }
                    return;
                // Only this case and the default record loginFail; here the view shows a code
                // error rather than going through onResult.
                case "P00182":
                    if (callback != null) {
                        LoginPresenter.ResponseListener listener = (LoginPresenter.ResponseListener) callback;
                        listener.presenter.view.hideLoading();
                        listener.presenter.view.showCodeError(loginResponse.code);
                    }
                    LoginStatistics.loginFail("");
                    return;
                case "P00908":
                    if (callback != null) {
                        LoginPresenter.ResponseListener listener = (LoginPresenter.ResponseListener) callback;
                        listener.presenter.view.hideLoading();
                        listener.presenter.view.showToast(loginResponse.msg);
                    }
                    return;
                case "P00807":
                    // This token goes to UserSession.loginToken directly, not through
                    // setPhoneBoundState.
                    UserSession.InstanceHolder.instance.loginToken = loginResponse.token;
                    if (callback != null) {
                        LoginPresenter.ResponseListener listener = (LoginPresenter.ResponseListener) callback;
                        listener.presenter.view.hideLoading();
                        listener.presenter.view.showDeviceAuthorized();
                    }
                    return;
                case "P00223":
                    if (callback != null) {
                        // The view shows the environment result already held in UserSession, not
                        // anything taken from this reply.
                        CheckEnvResult result = UserSession.InstanceHolder.instance.checkEnvResult;
                        LoginPresenter.ResponseListener listener = (LoginPresenter.ResponseListener) callback;
                        listener.presenter.view.hideLoading();
                        listener.presenter.view.showEnvCheckResult(result);
                    }
                    return;
                default:
                    // Codes not listed are counted as failures, then fall out of the switch into
                    // onResult.
                    LoginStatistics.loginFail("");
                    break;
            }

            // A00000 拉取用户信息，其余错误码按登录失败回调
            if (!"A00000".equals(loginResponse.code)) {
                if (callback != null) {
                    ((LoginPresenter.ResponseListener) callback).onResult(loginResponse);
                }
            } else {
                // cookie_qencry serves as the auth cookie for the user-info request.
                String authcookie = loginResponse.cookie_qencry;
                LoginCallbackAdapter actionCallback = new LoginCallbackAdapter(loginManager, callback, loginResponse);
                // The outcome of this fetch, not the login reply, decides success. The adapter
                // also holds the response so it can fill in the code and reason if the fetch
                // fails.
                app.passport.login2.LoginManager.getInstance().getUserInfo(authcookie, true, "ppwd", false, actionCallback);
            }
        } else {
            // A null reply is traced with code -1 and reported through onResult as a failure with
            // empty code and message.
            TraceInfo.ActionReporter.report("-1", "otherError", "mobile_login");
            if (callback != null) {
                UserInfo.LoginResponse emptyResponse = null;
                ((LoginPresenter.ResponseListener) callback).onResult(emptyResponse);
                // On this path the failure is recorded only when a handler exists, unlike the
                // coded cases above.
                LoginStatistics.loginFail("");
            }
        }
    }

    @Override
    public void onFailed(Object errorData) {
        if (callback != null) {
            LoginPresenter.ResponseListener listener = (LoginPresenter.ResponseListener) callback;
            listener.presenter.view.hideLoading();
            listener.presenter.view.showNetworkError();
        }
        // Network failures are logged even without a handler, after the view shows the network
        // error.
        LoginStatistics.handleResponse("", errorData, "mobile_login");
    }
}
