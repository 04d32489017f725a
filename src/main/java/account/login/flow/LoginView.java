/*
 * Screen callbacks that the login flow drives: loading on and off, the final result, and the
 * prompt for each follow-up step a login reply can ask for.
 */
package account.login.flow;

import com.iqiyi.passportsdk.bean.CheckEnvResult;

public interface LoginView {
    void showLoading();

    void hideLoading();

    void showSecurityCheck();

    void showNewDeviceConfirm();

    void showDeviceAuthorized();

    void showToast(String message);

    void showEnvCheckResult(CheckEnvResult result);

    void showError(String errorCode, String errorMsg);

    void onLoginSuccess();

    void showLoginFailure(String errorCode, String errorMsg);

    void showCodeError(String code);

    void showNetworkError();
}
