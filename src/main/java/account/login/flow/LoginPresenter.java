/*
 * Starts a password login. login shows loading, then calls AppHelperKt.loginByPassword with
 * responseHandler. The nested ResponseListener keeps the presenter so other callbacks can reach
 * its view, and its onResult handles the failure path: it hides loading and shows the code and
 * message.
 */
package account.login.flow;

import com.iqiyi.passportsdk.model.UserInfo;

import app.helper.AppHelperKt;

public class LoginPresenter implements LoginStep {
    public LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    public void login(String accountName, String password, String loginType, String captcha) {
        view.showLoading();
        AppHelperKt.loginByPassword(accountName, password, loginType, "", captcha, responseHandler);
    }

    /**
     * Initialised as part of construction, so the handler exists before login can be called; it
     * points back at this presenter.
     */
    public final LoginResponseHandler responseHandler = new ResponseListener(this);

    public static class ResponseListener implements LoginResponseHandler {
        public final LoginPresenter presenter;

        public ResponseListener(LoginPresenter presenter) {
            this.presenter = presenter;
        }

        public void onResult(UserInfo.LoginResponse loginResponse) {
            presenter.view.hideLoading();
            String errorMsg = "";
            String errorCode = "";
            // A null response leaves both strings empty, so the view still gets a failure call.
            if (loginResponse != null) {
                errorMsg = loginResponse.msg;
                errorCode = loginResponse.code;
            }
            presenter.view.showLoginFailure(errorCode, errorMsg);
        }
    }
}
