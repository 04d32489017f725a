/*
 * Finishes a password login once the user-info fetch ends, reporting to the handler cast to
 * LoginPresenter.ResponseListener. Success hides loading and shows login success. A failure writes
 * the code and reason into the held LoginResponse and passes it on. A cancel passes null, which
 * the listener shows as a failure with empty code and message.
 */
package account.login.flow;

import com.iqiyi.passportsdk.model.UserInfo;

import account.callback.ActionCallback;

public class LoginCallbackAdapter implements ActionCallback {
    public final LoginResponseHandler listener;
    public final UserInfo.LoginResponse loginResponse;

    public LoginCallbackAdapter(LoginManager loginManager, LoginResponseHandler listener, UserInfo.LoginResponse loginResponse) {
        this.listener = listener;
        this.loginResponse = loginResponse;
    }

    @Override
    public void onSuccess() {
        if (this.listener != null) {
            LoginPresenter.ResponseListener responseListener = (LoginPresenter.ResponseListener) this.listener;
            responseListener.presenter.view.hideLoading();
            responseListener.presenter.view.onLoginSuccess();
        }
    }

    @Override
    public void onFailed(String code, String reason) {
        if (this.listener != null) {
            // The held response object itself is changed, so the login reply's own code and msg
            // are overwritten here.
            this.loginResponse.code = code;
            this.loginResponse.msg = reason;
            ((LoginPresenter.ResponseListener) this.listener).onResult(this.loginResponse);
        }
    }

    @Override
    public void onCancel() {
        if (this.listener != null) {
            ((LoginPresenter.ResponseListener) this.listener).onResult(null);
        }
    }
}
